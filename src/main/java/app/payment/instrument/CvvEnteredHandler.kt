/*
 * Handles an entered CVV. It closes the CVV dialog, stores a copy of the selected instrument with
 * that CVV, and pays only when that copy validates.
 */
package app.payment.instrument

import app.payment.PaymentValidator
import app.payment.ValidState
import kotlinx.coroutines.flow.update

class CvvEnteredHandler(private val viewModel: PaymentInstrumentViewModel) {
    operator fun invoke(cvv: String) {
        val currentState = viewModel.mutableState.value
        val newInstrument = currentState.selectedInstrument?.copy(cvv = cvv)

        viewModel.mutableState.update {
            it.copy(
                showCvvDialog = false,
                selectedInstrument = newInstrument,
            )
        }

        // newInstrument is null when nothing is selected, and validatePayment receives it as it
        // is.
        if (PaymentValidator.validatePayment(newInstrument) is ValidState)
            viewModel.makePayment()
    }
}
