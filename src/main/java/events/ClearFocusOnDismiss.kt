/*
 * Builds a modifier that keeps the element's focus in remembered state and, only while focused,
 * watches keyboard visibility and passes it to FocusClearEffect. Focus events go through
 * handleFocusChange, which updates isFocused and resets keyboardAppearedSinceFocus each time focus
 * is gained. That state change recomposes the modifier, which enters or leaves the
 * keyboard-watching branch, so the keyboard listener exists only during focus.
 */
package events

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView

object ClearFocusOnDismiss {

    /**
     * Writes only when the focus actually changes, so repeated events with the same focus leave
     * the keyboard flag alone.
     */
    private fun handleFocusChange(
        isFocused: MutableState<Boolean>,
        keyboardAppearedSinceFocus: MutableState<Boolean>,
        focusState: FocusState
    ) {
        if (isFocused.value != focusState.isFocused) {
            isFocused.value = focusState.isFocused
            if (isFocused.value) {
                // A new focus starts with the keyboard marked as not yet seen, so an earlier
                // keyboard session does not carry over.
                keyboardAppearedSinceFocus.value = false
            }
        }
    }

    fun Modifier.clearFocusOnKeyboardDismiss(): Modifier = composed {
        val keyboardAppearedSinceFocus = remember { mutableStateOf(false) }
        val isFocused = remember { mutableStateOf(false) }

        // Only watch the keyboard while the field is focused
        if (isFocused.value) {
            val view = LocalView.current
            val isKeyboardOpen =
                produceState(initialValue = KeyboardUtils.isKeyboardOpen(view)) {
                    KeyboardOpenStateEffect(view).apply { execute() }
                }
            val focusManager = LocalFocusManager.current

            // Keyed on keyboard visibility, so each open or close cancels the running effect and
            // starts a new one with fresh values.
            LaunchedEffect(
                isKeyboardOpen.value,
                {
                FocusClearEffect(
                    focusManager,
                    isKeyboardOpen,
                    keyboardAppearedSinceFocus
                ).invoke()
                }
            )
        }

        onFocusEvent { focusState ->
            handleFocusChange(
                isFocused,
                keyboardAppearedSinceFocus,
                focusState
            )
        }
    }
}
