package app.pininput

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import theme.SdkTextStyle

/**
 * Draws the shared frame of a text field: an outlined rounded box, or a full-width fill with
 * dividers above and below. The caller supplies innerTextField and the slots.
 */
@Composable
fun GenericTextFieldLayout(
    outlined: Boolean,
    backgroundColor: Color,
    borderColorState: Color,
    leadingContent: (@Composable () -> Unit)?,
    contentPadding: PaddingValues?,
    singleLine: Boolean,
    maxLines: Int,
    trailingContent: (@Composable () -> Unit)?,
    // Zugriff auf den Text-Inhalt und das Error-Flag für den Placeholder
    value: String,
    isError: Boolean,
    textColor: Color,
    errorColor: Color,
    placeholder: String,
    innerTextField: @Composable () -> Unit
) {

    // --- LAYOUT (Umfassende Box) ---
    val fullModifier: Modifier
    // Border is applied before background, so both are clipped to the same 5dp rounded shape and
    // the fill stays inside the corners.
    if (outlined) {
        val shape = RoundedCornerShape(5.dp)
        fullModifier = Modifier
            .fillMaxWidth()
            // Nur Border hier
            .border(
                1.dp, borderColorState, // Dicke und Randfarbe
                shape                         // Form für Ecken
            )
            // Hintergrund-Farbe (mit Form)
            .background(
                color = backgroundColor,
                shape = shape
            )
    }
    else {
        // Without an outline the background has no shape, and the dividers drawn in the column
        // mark the edges instead.
        fullModifier = Modifier.fillMaxWidth()
            .background(backgroundColor)
    }

    // Äußere umfassende Box
    Box(
        modifier = fullModifier,
        contentAlignment = Alignment.CenterStart
    ) {

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Divider oben (Nur wenn nicht outlined ist)
            if (!outlined) DefaultDivider()

            // The text area takes weight 1f, so the leading and trailing slots keep their own size
            // and the field fills the remaining width.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 1. Leading Icon Slot
                leadingContent?.invoke()

                // 2. Textfeld-Bereich, füllt den restlichen Platz neben dem Leading Icon
                Box(
                    modifier = Modifier.weight(1f).padding(contentPadding ?: PaddingValues(16.dp)),
                    contentAlignment = if(singleLine || maxLines==1) Alignment.CenterStart else Alignment.TopStart
                ) {
                    // A. Placeholder
                    // Platzhalter ist nur sichtbar, solange kein Text eingegeben ist.
                    if (value.isEmpty()) {
                        // The placeholder shows only while value is empty and takes the error
                        // color when isError is set. With no contentPadding the text area falls
                        // back to 16dp on every side.
                        Text(
                            text = placeholder,
                            // Farbe hängt vom Error-Status ab
                            color = if (isError) errorColor else textColor,
                            maxLines = if (singleLine) 1 else Int.MAX_VALUE,
                            style = SdkTextStyle.getContentStyle()
                        )
                    }

                    // B. Das Textfeld selbst
                    // Es wird hier platziert, damit es über den Placeholder gezeichnet wird.
                    innerTextField()
                }

                // 3. Trailing Icon Slot
                trailingContent?.invoke()
            }

            // Divider unten (Nur wenn nicht outlined ist)
            if (!outlined) DefaultDivider()
        }
    }
}
