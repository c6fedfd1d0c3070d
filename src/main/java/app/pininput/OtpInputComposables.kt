/*
 * Draws a row of one-character cells for PIN or one-time code entry. ComposePinInput hands the
 * value, cell count, callbacks and focus requester to PinInputField and runs the function it
 * returns. CharView picks one cell's character and border color from the entered text and its
 * index, so the cell right after the last typed character is marked as current.
 */
package app.pininput

import android.content.res.Resources
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.SdkColors

@Composable
fun ComposePinInput(
    modifier: Modifier = Modifier,
    value: String,
    otpCount: Int = 6,
    onValueChange: (String, Boolean) -> Unit,
    highlighted: Boolean = false,
    numeric: Boolean = true,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    focusRequester: FocusRequester = remember { FocusRequester() },
){
    // Rejects a value longer than the number of digit cells
    LaunchedEffect(Unit) {
        // Keyed on Unit, this check runs once, on first composition, so a longer value passed in a
        // later recomposition is not caught.
        require(value.length <= otpCount)
    }
    // The width comes from the whole screen, not from the constraints of the enclosing box: for
    // example, 1080 pixels at density 2.625 gives about 411 dp.
    val displayMetrics = Resources.getSystem().displayMetrics
    val dpWidth = displayMetrics.widthPixels / displayMetrics.density

    // PinInputField returns a function, which is called here with the BoxWithConstraints scope as
    // its receiver.
    BoxWithConstraints(
        modifier = modifier,
        content = { PinInputField(
            width = dpWidth.dp,
            pinLength = otpCount,
            numeric = numeric,
            initialValue = value,
            focusRequester = focusRequester,
            onChange = onValueChange,
            keyboardActions = keyboardActions,
            highlighted = highlighted
        )(this) }
    )
}

@Composable
fun CharView(
    modifier: Modifier,
    index: Int,
    text: String,
    fontSize: TextUnit = 20.sp,
    highlighted: Boolean = false
) {
    // With text "12", cell 2 is current and empty, cell 3 is empty, and cell 0 shows "1", so at
    // most one cell is current.
    val isCurrentChar = (text.length == index)
    val char = when {
        index == text.length -> ""
        text.length < index -> ""
        else -> text[index].toString()
    }

    // When highlighted is set, every cell uses the error color and the current-cell accent is
    // suppressed.
    val borderColor = if (highlighted) SdkColors.errorColor else {
        if (isCurrentChar) SdkColors.accentColor
        else SdkColors.borderColor
    }

    // Padding is applied after the border, so it spaces the text inside the 1 dp rounded outline.
    Box(
        modifier = modifier
            .border(
                width = 1.dp,
                color = borderColor,
                shape = RoundedCornerShape(5.dp)
            )
            .padding(2.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            color = SdkColors.textColor,
            text = char,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6.copy(fontSize = fontSize),
            modifier = Modifier.align(Alignment.Center)
        )
    }
}
