/*
 * Derives a Boolean flag from the payment view state: true only when the payment is valid and a
 * selected instrument's type equals "Card", otherwise false.
 */
package app.payment.instrument

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class CardSelectedUpdater(
    private val state: State<PaymentInstrumentsViewState>,
    private val cardSelected: MutableState<Boolean>
) {
    fun update() {
        val selected = if (state.value.isPaymentValid) {
            state.value.selectedInstrument?.instrumentType == "Card"
        } else {
            false
        }
        cardSelected.value = selected
    }
}
