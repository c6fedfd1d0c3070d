/*
 * Draws the text area of a generic input field, or hands drawing over entirely to a caller's
 * composable when one is given. Without custom content, it shows the caller's text, or the
 * placeholder when that text is empty. The separate fieldValue, together with focus and the
 * enabled flag, only chooses the size, colour and line limit. That lets the label shrink to
 * caption style once the field is focused or filled.
 */
package app.pininput

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import theme.SdkColors
import theme.SdkTextStyle
import theme.SdkTheme

@Composable
fun GenericTextFieldContent(
    customContent: (@Composable () -> Unit)?,
    text: String,
    fieldValue: String,
    enabled: Boolean,
    textColor: Color,
    placeholder: String,
    isFocused: Boolean,
    onFocusedColor: Color
) {
    // When custom content is supplied, every other parameter is ignored.
    if (customContent != null) {
        customContent()
    } else {
        //TEXT INPUT
        Box(contentAlignment = Alignment.TopStart) {
            // This local shadows the parameter so the placeholder can be substituted. An empty
            // text shows the placeholder, for example "Name" with text "".
            var text: String = text
            if (text.isEmpty()) {
                text = placeholder
            }
            val fontWeight: FontWeight = FontWeight.W400
            // Focus or a non-empty value shrinks the text to caption size; lineHeight below uses
            // the same condition so the two stay matched.
            val fontSize: TextUnit =
                if (isFocused || fieldValue.isNotEmpty()) SdkTextStyle.getCaptionStyle().fontSize
                else SdkTextStyle.getContentStyle().fontSize
            val lineHeight: TextUnit =
                if (isFocused || fieldValue.isNotEmpty()) SdkTextStyle.getCaptionStyle().lineHeight
                else SdkTextStyle.getContentStyle().lineHeight
            val fontFamily: FontFamily = SdkTheme.defaultFontFamily
            // Disabled wins over focus and value: a disabled field always uses the hint colour.
            val color = when {
                !enabled -> SdkColors.hintColor
                isFocused || fieldValue.isNotEmpty() -> onFocusedColor
                else -> textColor
            }
            // The displayed string comes from text, never from fieldValue.
            androidx.compose.material.Text(
                text = text,
                modifier = Modifier
                    .padding(top = 3.dp)
                    .align(Alignment.CenterStart),
                color = color,
                fontSize = fontSize,
                fontWeight = fontWeight,
                fontFamily = fontFamily,
                lineHeight = lineHeight,
                overflow = TextOverflow.Ellipsis,
                maxLines = if (isFocused || fieldValue.isNotBlank()) 1 else 2
            )
        }
    }
}
