package events

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager

class FocusClearEffect(
    private val focusManager: FocusManager,
    private val shouldRequestFocus: State<Boolean>,
    private val wasRequested: MutableState<Boolean>
) {

    /**
     * Focus is cleared only after a request was seen, so a field never requested keeps its focus.
     */
    fun invoke() {
        if (shouldRequestFocus.value) {
            // The flag is never reset here, so each later false state clears focus again.
            wasRequested.value = true
        } else if (wasRequested.value) {
            focusManager.clearFocus()
        }
    }
}
