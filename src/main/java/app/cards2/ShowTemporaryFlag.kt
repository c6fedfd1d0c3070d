/*
 * Sets the flag true, waits three seconds, then clears it; cancellation during the wait leaves it
 * true.
 */
package app.cards2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun showTemporaryFlag(flagState: MutableState<Boolean>) {
    flagState.value = true
    delay(3000)
    flagState.value = false
}
