package receipt

import app.payment.MessageDisplay
import events.NoEvent
import events.ReceiptDownloadFailedEvent
import events.ReceiptDownloadedEvent
import kotlinx.coroutines.flow.update

internal class ReceiptEventHandler(
    private val state: ViewState,
    private val toaster: MessageDisplay,
    private val downloadedMessage: String,
    private val viewModel: ReceiptViewModel,
    private val downloadFailedMessage: String,
) {
    /**
     * Both checks read the same captured state, and each branch resets uiEvent to
     * NoEvent so the event is handled once.
     */
    suspend fun handle() {
        if (state.uiEvent is ReceiptDownloadedEvent) {
            toaster.showToast(downloadedMessage)
            viewModel.state.update { it.copy(showProgress = false, uiEvent = NoEvent) }
        }
        // ReceiptDownloadFailedEvent shows the download-failed message instead of the downloaded one.
        if (state.uiEvent is ReceiptDownloadFailedEvent) {
            toaster.showToast(downloadFailedMessage)
            viewModel.state.update { it.copy(showProgress = false, uiEvent = NoEvent) }
        }
    }
}
