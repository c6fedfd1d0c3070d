package app.pininput

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.payment.PaymentValidator

/**
 * expiry is fixed at construction, so each new expiry value needs a new instance.
 */
internal class ExpiryFocusRequestEffect(
    private val expiry: String,
    private val focusRequester: FocusRequester,
    private val enabledState: MutableState<Boolean>,
) {

    /**
     * Suspends, so it must be called from a coroutine such as a LaunchedEffect.
     */
    suspend operator fun invoke() {
        // Focus is requested only while enabled and when expiry passes isValidExpiry;
        // otherwise this does nothing.
        if (enabledState.value && PaymentValidator.isValidExpiry(expiry)) {
            focusRequester.requestFocus()
        }
    }
}
