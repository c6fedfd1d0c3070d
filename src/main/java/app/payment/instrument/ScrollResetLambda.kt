/*
 * Animates the given scroll state back to offset 0 and suspends until the animation finishes.
 */
package app.payment.instrument

import androidx.compose.foundation.ScrollState

class ScrollResetLambda(
    private val scrollState: ScrollState,
) {
    suspend operator fun invoke() {
        scrollState.animateScrollTo(0)
    }
}
