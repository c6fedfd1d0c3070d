package receipt

import events.ReceiptDownloadFailedEvent
import events.ReceiptDownloadedEvent
import kotlinx.coroutines.flow.update

/**
 * Works on the view model's state directly, so results land in the same flow the screen observes.
 */
internal class FetchReceiptPdf(
    private val viewModel: ReceiptViewModel
) {
    suspend fun fetch() {
        val transactionId = viewModel.paymentResult.transactionId
        val amount = viewModel.paymentResult.amount
        viewModel.getReceiptPdf.generatePdf(
            paymentId = transactionId,
            amount = amount
        )
            .onSuccess {
                // An empty PDF counts as having no receipt and yields ReceiptDownloadFailedEvent instead of a
                // download event.
                viewModel.state.update { state ->
                    state.copy(
                        showProgress = false,
                        receiptPdf = it,
                        uiEvent = if (it.isNotEmpty()) ReceiptDownloadedEvent("EasyPay_id$transactionId") else ReceiptDownloadFailedEvent
                    )
                }
            }
            .onFailure {
                // Every failure ends progress and sets ReceiptDownloadFailedEvent, which shows the download
                // failure.
                viewModel.state.update { state ->
                    state.copy(showProgress = false, uiEvent = ReceiptDownloadFailedEvent)
                }
            }
    }
}
