/*
 * Handles PAN edits. It puts the number on a copy of the selected card, revalidates and publishes
 * that copy, then starts an issuer lookup in the background when the first six digits differ from
 * those already known. Non-card or missing instruments are ignored.
 */
package app.payment.instrument

import androidx.lifecycle.viewModelScope
import app.payment.InvalidInputError
import app.payment.PaymentValidator
import app.payment.ValidState
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CardPanChangeHandler(private val viewModel: PaymentInstrumentViewModel) {
    operator fun invoke(value: String) {
        val currentState = viewModel.mutableState.value
        val editedInstrument = currentState.selectedInstrument?.copy()

        editedInstrument
            ?.takeIf { it.instrumentType == "Card" }
            ?.let { instrument ->
                instrument.pan = value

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

                // The lookup needs at least six characters. Only the first six are compared, so
                // "411111" against a stored panForIcon "4111119999" starts no lookup, while
                // "550000" does. A missing panIssuerInfo compares null with the prefix and always
                // triggers one.
                if (value.length >= 6) {
                    val shouldUpdate =
                        instrument.panIssuerInfo?.panForIcon?.take(6) != value.take(6)
                    if (shouldUpdate) {
                        // The lookup runs in viewModelScope, so it ends with the view model. It
                        // gets the instrument that was just published.
                        viewModel.viewModelScope.launch {
                            LoadPanIssuerAction(viewModel, value, instrument)()
                        }
                    }
                }
            }
    }
}
