package receipt

import app.payment.ToastMessenger
import app.payment.ValidatorMarker
import events.CardOperationStep
import events.ReceiptDownloadFailedEvent
import events.ReceiptDownloadedEvent
import kotlinx.coroutines.flow.update

internal class ReceiptEventHandler(
    private val state: ViewState,
    private val repository: ValidatorMarker,
    private val paymentId: String,
    private val viewModel: ReceiptViewModel,
    private val receiptEmail: String,
) {
    /**
     * Both checks read the same captured state, and each branch resets uiEvent to
     * CardOperationStep so the event is handled once.
     */
    suspend fun handle() {
        if (state.uiEvent is ReceiptDownloadedEvent) {
            (repository as ToastMessenger).showToast(paymentId)
            viewModel.state.update { it.copy(showProgress = false, uiEvent = CardOperationStep) }
        }
        // ReceiptDownloadFailedEvent shows the receipt email in the toast instead of the payment id.
        if (state.uiEvent is ReceiptDownloadFailedEvent) {
            (repository as ToastMessenger).showToast(receiptEmail)
            viewModel.state.update { it.copy(showProgress = false, uiEvent = CardOperationStep) }
        }
    }
}
