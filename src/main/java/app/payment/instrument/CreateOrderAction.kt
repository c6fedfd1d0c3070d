/*
 * Loads an order for the payment arguments held by the view model and turns it into screen state.
 * Loading is raised, createOrder is awaited, and on success the order is stored on the view model.
 * From its instruments the code then picks the first card, the Google Pay entry and the Apple Pay
 * entry, counts the cards and validates the chosen one, all in one state update. On failure,
 * loading ends and an ErrorEvent is published instead.
 */
package app.payment.instrument

import app.error.SdkException
import app.payment.InvalidInputError
import app.payment.PaymentValidator
import app.payment.ValidState
import events.ErrorEvent
import kotlinx.coroutines.flow.update
import ua.bridera.sdk.domain.model.error.ErrorModel

internal class CreateOrderAction(
    private val viewModel: PaymentInstrumentViewModel,
) {
    suspend operator fun invoke() {
        // Loading is raised before the request so the screen shows progress for its whole
        // duration; each outcome path below clears it.
        viewModel.mutableState.update {
            it.copy(
                isLoading = true
            )
        }

        viewModel.createOrder(
            viewModel.paymentArgs.serviceKey,
            viewModel.paymentArgs.orderId,
            viewModel.paymentArgs.amount,
            viewModel.paymentArgs.description,
            viewModel.paymentArgs.additionalItems,
            viewModel.paymentArgs.phoneNumber
        ).onSuccess { result ->
            viewModel.order = result
            // First instrument that is neither Google Pay nor Apple Pay
            val selectedCard = result.paymentInstruments
                ?.firstOrNull { it.instrumentType != "GooglePay" && it.instrumentType != "ApplePay" }

            // Google Pay is only offered when it carries a public key
            val googlePayInstrument = result.paymentInstruments
                ?.firstOrNull { it.instrumentType == "GooglePay" }
                ?.takeIf { !it.publicKey.isNullOrEmpty() }

            val applePayInstrument = result.paymentInstruments
                ?.firstOrNull { it.instrumentType == "ApplePay" }

            // Only non-wallet instruments count as cards. For example, [GooglePay, StoredCard,
            // RCard] gives 2 and shows the dropdown, while a null list gives 0.
            val cardsCount = result.paymentInstruments?.count {
                it.instrumentType != "GooglePay" && it.instrumentType != "ApplePay"
            } ?: 0
            val showDropdown = cardsCount > 1

            // selectedCard may be null here when the order has no card instruments.
            val validation = PaymentValidator.validatePayment(selectedCard)

            // The token is read from the view model's result map under the selected card's
            // cardGuid. isPaymentValid is true only for a ValidState result.
            viewModel.mutableState.update { state ->
                val errorType = if (validation is InvalidInputError) "invalid_inputs" else null
                state.copy(
                    selectedInstrument = selectedCard,
                    gPayInstrument = googlePayInstrument,
                    applePayInstrument = applePayInstrument,
                    token = viewModel.resultState.value?.get(selectedCard?.cardGuid),
                    isPaymentValid = validation is ValidState,
                    isCardDropdownVisible = showDropdown,
                    isInsufficientFunds = errorType == "insufficient_funds",
                    isLoading = false
                )
            }
        }.onFailure { exception ->
            if (exception is SdkException) {
                // An SdkException carries its own error model, which is passed to the event
                // unchanged.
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
