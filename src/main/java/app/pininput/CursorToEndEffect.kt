/*
 * When moveCursor is set, it collapses the field's selection after the last character of text, so
 * a 4-character text gives TextRange(4).
 */
package app.pininput

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

suspend fun CursorToEndEffect(moveCursor: Boolean, textFieldState: MutableState<TextFieldValue>, text: String) {
    if(moveCursor) {
        textFieldState.value = textFieldState.value.copy(
            selection = TextRange(text.length)
        )
    }
}
