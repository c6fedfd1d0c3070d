/*
 * Draws a Text whose font size is tuned through layout feedback. Each layout that overflows lowers
 * the size, which triggers a new layout. The text stays invisible until a layout fits or the
 * minimum size is reached.
 */
package app.pininput

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Text that starts at sizeRange.max and shrinks by sizeRange.step until it fits, but never below
 * sizeRange.min; it is drawn only once its size is settled.
 */
@Composable
fun AutoResizeText(
    text: String,
    sizeRange: FontSizeRange,
    modifier: Modifier = Modifier,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign? = null,
    style: TextStyle = LocalTextStyle.current,
    maxLines: Int = Int.MAX_VALUE,
) {
    // Keyed on text, so new text restarts at the largest size and is hidden again until it
    // settles.
    var fontSize by remember(text) { mutableStateOf(sizeRange.max) }
    var readyToDraw by remember(text) { mutableStateOf(false) }
    Text(
        text = text,
        modifier = modifier.drawWithContent { if (readyToDraw) drawContent() },
        fontSize = fontSize,
        letterSpacing = letterSpacing,
        textAlign = textAlign,
        maxLines = maxLines,
        style = style,
        onTextLayout = { result ->
            if (result.hasVisualOverflow && fontSize > sizeRange.min) {
                // With max 20.sp, min 12.sp and step 3.sp the sizes go 20, 17, 14, then maxOf(12,
                // 11) gives 12 rather than 11.
                fontSize = maxOf(sizeRange.min.value, fontSize.value - sizeRange.step.value).sp
            } else {
                // Reached once the text fits or the size is already at the minimum, so text that
                // still overflows at min is drawn as it is.
                readyToDraw = true
            }
        },
    )
}
