/*
 * Holds the receipt screen's state in one MutableStateFlow and starts loading the receipt HTML for
 * the given payment result as soon as it is built. The UI observes the read-only uiState. The
 * writable state stays internal so that helpers in the same module, such as FetchReceiptPdf, can
 * write the PDF result and its event into the same flow.
 */
package receipt

import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.error.SdkException
import events.NoEvent
import events.ErrorEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ua.bridera.sdk.domain.model.error.ErrorModel
import ua.bridera.sdk.domain.model.payment.PaymentResult
import usecase.HtmlUseCase
import usecase.PdfUseCase

internal class ReceiptViewModel(
    val getReceiptHtml: HtmlUseCase,
    val getReceiptPdf: PdfUseCase,
    val paymentResult: PaymentResult
) : ViewModel() {

    /**
     * Starts with no progress, empty receipt text, no PDF and NoEvent, so nothing is shown or
     * fired until a load finishes.
     */
    internal val state = MutableStateFlow(ViewState(
        showProgress = false,
        receiptText = "",
        success = true,
        showCloseButton = true,
        successMessage = null,
        receiptPdf = null,
        isSdkInitialized = false,
        sdkPadding = 0.dp,
        uiEvent = NoEvent
    ))

    val uiState = state.asStateFlow()

    /**
     * Applies block to the current value through MutableStateFlow.update, which may run block
     * again if another writer changes the state in the meantime.
     */
    fun update(block: ViewState.() -> ViewState) = state.update { it.block() }

    init {
        val transactionId = paymentResult.transactionId
        val amount = paymentResult.amount

        // Progress is raised before the coroutine starts, so the UI shows it for the whole HTML
        // request.
        state.update { it.copy(showProgress = true) }
        // Runs in viewModelScope, so the request is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            getReceiptHtml.renderHtml(
                paymentId = transactionId,
                amount = amount
            )
                .onSuccess {
                    state.update { state ->
                        state.copy(showProgress = false, receiptText = it)
                    }
                }
                .onFailure {
                    state.update { state ->
                        state.copy(showProgress = false)
                    }
                    // SdkException carries its own error to show; other failures show the SDK's
                    // unknown error.
                    if (it is SdkException)
                        state.update { state ->
                            state.copy(showProgress = false, uiEvent = ErrorEvent(it.error))
                        }
                    else
                        state.update { state ->
                            state.copy(uiEvent = ErrorEvent(ErrorModel(message = "Unknown error")))
                        }
                }
        }
    }
}
