/*
 * Lets a click callback fire at most once per 500 ms. A remembered flag starts true, an accepted
 * click clears it, and an effect keyed on the flag waits and sets it back. The extension has to
 * run inside composition, because it remembers state and launches an effect.
 */
package events

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay

class ClickableOnceModifier(
    private val onClick: () -> Unit
) {

    @Composable
    fun Modifier.composeClickableOnce(): Modifier {
        val state = remember { mutableStateOf(true) }

        // Clicks are accepted again 500 ms after the last one
        LaunchedEffect(state.value) {
            if (!state.value) {
                delay(500)
                state.value = true
            }
        }

        // Keyed on onClick, so a new callback gets a new lambda. All such lambdas share one state
        // object.
        val onClickOnce = remember(onClick) { { clearAndInvoke(onClick, state) } }

        return if (enabled) {
            then(Modifier.clickableNoInteraction(onClickOnce))
        } else {
            then(Modifier.clickable(onClick = onClickOnce))
        }
    }

    private val enabled = true

    /**
     * The parameter shadows the field of the same name. A click while the flag is false is dropped
     * without calling onClick.
     */
    private fun clearAndInvoke(onClick: () -> Unit, enabled: MutableState<Boolean>) {
        if (enabled.value) {
            enabled.value = false
            onClick()
        }
    }
}
