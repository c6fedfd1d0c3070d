/*
 * Turns the current view-state event into an SDK result for the caller. A success event reports
 * the payment result, and an error event also shows a toast first.
 */
package app.payment.instrument

import androidx.compose.runtime.State
import app.payment.ToastMessenger
import events.ErrorEvent
import events.PaymentSucceededEvent
import ua.bridera.sdk.EPaySdkResult

class ResultEventHandler(
    private val state: State<PaymentInstrumentsViewState>,
    private val onResult: (EPaySdkResult) -> Unit,
    private val viewModel: PaymentInstrumentViewModel,
    private val errorTarget: ToastMessenger,
) {
    fun handle() {
        (state.value.event as? PaymentSucceededEvent)?.let {
            onResult(EPaySdkResult(succeed = true, paymentResult = it.result))
            viewModel.resetState()
        }
        (state.value.event as? ErrorEvent)?.let {
            val err = it.errorModel
            errorTarget.showToast(err.displayMessage)
            // Failure results carry the error's client code and the same display message that the
            // toast showed.
            onResult(
                EPaySdkResult(
                    false,
                    false,
                    code = err.clientErrorCode,
                    message = err.displayMessage
                )
            )
            viewModel.resetState()
        }
    }
}
