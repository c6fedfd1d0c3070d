/*
 * Stores a typed expiry date on a copy of the selected card, revalidates the copy and publishes it
 * with the new validity and a fresh reload key. Input for an instrument that is missing or not of
 * type "Card" is ignored.
 */
package app.payment.instrument

import app.payment.InvalidInputError
import app.payment.PaymentValidator
import app.payment.ValidState
import kotlinx.coroutines.flow.update

class CardExpireChangeHandler(private val viewModel: PaymentInstrumentViewModel) {
    operator fun invoke(value: String) {
        val currentState = viewModel.mutableState.value
        currentState.selectedInstrument?.copy()
            ?.takeIf { it.instrumentType == "Card" }
            ?.let { instrument ->
                instrument.expireDate = value.replace("/", "")

                // Validation sees the date without slashes. For example, "12/27" is stored and
                // checked as "1227".
                val validation = PaymentValidator.validatePayment(instrument)
                val errorMessage = if (validation is InvalidInputError) "invalid_inputs" else null
                viewModel.mutableState.update {
                    it.copy(
                        selectedInstrument = instrument,
                        isPaymentValid = validation is ValidState,
                        isInsufficientFunds = errorMessage == "insufficient_funds",
                        reloadKey = (0..10000).random().toString()
                    )
                }
            }
    }
}
