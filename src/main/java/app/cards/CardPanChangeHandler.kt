/*
 * Stores each card number edit with its Luhn check result, reloads issuer info when the six-digit
 * prefix changes, and refreshes save availability.
 */
package app.cards

import androidx.lifecycle.viewModelScope
import app.payment.PaymentValidator
import kotlinx.coroutines.launch

internal class CardPanChangeHandler(
    private val viewModel: AddCardViewModel,
) : (String) -> Unit {
    override fun invoke(newPan: String) {
        viewModel.update { copy(cardPan = newPan, isPanValid = PaymentValidator.isLuhnValid(newPan)) }
        // Input shorter than six characters never triggers a reload; the reload runs
        // asynchronously in viewModelScope.
        if (newPan.length >= 6) {
            val binPrefix = newPan.take(6)
            // Reload issuer info only when the first six digits differ from the known ones
            if (binPrefix != viewModel.state.value.panIssuerInfo?.panForIcon?.take(6)) {
                viewModel.viewModelScope.launch { LoadPanIssuerAction(viewModel, newPan)() }
            }
        }
        viewModel.updateSaveEnabled()
    }
}
