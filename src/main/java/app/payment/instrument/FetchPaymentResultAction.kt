/*
 * Fetches the payment result and reports it to the screen as an event. Loading is raised before
 * the fetch and cleared on every outcome. On success, the event is ShowResultScreenEvent when
 * args.showPaymentResult is set and PaymentSucceededEvent otherwise. An SdkException forwards its
 * error model, and any other failure yields an "Unknown error" model.
 */
package app.payment.instrument

import app.error.SdkException
import events.ErrorEvent
import events.PaymentSucceededEvent
import events.ShowResultScreenEvent
import kotlinx.coroutines.flow.update
import ua.bridera.sdk.domain.model.error.ErrorModel

internal class FetchPaymentResultAction(
    private val viewModel: PaymentInstrumentViewModel,
) {
    suspend operator fun invoke() {
        viewModel.mutableState.update {
            it.copy(isLoading = true)
        }
        viewModel.getPaymentResult.fetch().onSuccess { paymentResult ->
            viewModel.mutableState.update {
                // The event and the loading reset are written in one update, so the screen never
                // sees the result while still loading.
                it.copy(
                    isLoading = false,
                    event = if (viewModel.args.showPaymentResult)
                        ShowResultScreenEvent(paymentResult)
                    else PaymentSucceededEvent(paymentResult)
                )
            }
        }.onFailure { exception ->
            if (exception is SdkException) {
                viewModel.mutableState.update {
                    it.copy(
                        isLoading = false,
                        event = ErrorEvent(exception.error)
                    )
                }
            } else {
                // Any other failure ends loading with the SDK's unknown error.
                viewModel.mutableState.update {
                    it.copy(isLoading = false, event = ErrorEvent(ErrorModel(message = "Unknown error")))
                }
            }
        }
    }
}
