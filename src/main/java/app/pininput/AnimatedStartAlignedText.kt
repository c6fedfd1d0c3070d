/*
 * Renders the given string in the caller's style, with alignment pinned to the start edge so it
 * follows the layout direction.
 */
package app.pininput

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.TextStyle

// Linksbündiger Text für animiert ein- und ausgeblendete Inhalte
@Composable
fun AnimatedStartAlignedText(text : String, textStyle: TextStyle){
    Text(
            text = text,
            textAlign = TextAlign.Start,
            style = textStyle,
        )
}
