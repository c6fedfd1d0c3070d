package events

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager

class FocusClearEffect(
    private val focusManager: FocusManager,
    private val isKeyboardOpen: State<Boolean>,
    private val keyboardAppearedSinceFocus: MutableState<Boolean>
) {

    /**
     * Focus is cleared only after the keyboard was seen open; a field that never opened it keeps focus.
     */
    fun invoke() {
        if (isKeyboardOpen.value) {
            // The flag is never reset here, so each later false state clears focus again.
            keyboardAppearedSinceFocus.value = true
        } else if (keyboardAppearedSinceFocus.value) {
            focusManager.clearFocus()
        }
    }
}
