/*
 * Draws the inside of a filled button as one centred row, showing either a small gradient spinner
 * in place of the label or the label in white with the SDK font.
 */
package app.pininput

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.SdkTheme

@Composable
fun FlatButtonContent(showProgress: Boolean, text: String, textSize: TextUnit) {
    androidx.compose.foundation.layout.Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The spinner replaces the label rather than sitting beside it, so the row holds one child
        // either way.
        if (showProgress) {
            val size = 20.dp
            // Two opaque white stops and a fully transparent white end make the stroke solid
            // across the first half and fade out towards the right edge.
            val brush = Brush.horizontalGradient(
                colors = listOf(
                    Color(0xFFFFFFFF),
                    Color(0xFFFFFFFF),
                    Color(0x00FFFFFF),
                ),
            )
            // The same 20 dp value is passed both as the modifier size and as the size argument;
            // the plain colour is transparent, and the stroke look comes from the brush.
            CircularProgressIndicator(
                modifier = Modifier.size(size),
                brush = brush,
                strokeWidth = 2.dp,
                size = size,
                color = Color.Transparent,
            )
        } else {
            // The label is always white, so the caller's button background must contrast with
            // white.
            androidx.compose.material.Text(
                text = text,
                color = Color.White,
                style = MaterialTheme.typography.button.copy(
                    fontSize = textSize,
                    fontWeight = FontWeight.W400,
                    fontFamily = SdkTheme.defaultFontFamily,
                    letterSpacing = 0.25.sp,
                )
            )
        }
    }
}
