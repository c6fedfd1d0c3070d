/*
 * Draws the inside of an outlined button as a row filling its parent, centred both ways. It holds
 * an optional leading icon and the label, styled with the SDK font and coloured by the enabled
 * state.
 */
package app.pininput

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.SdkColors
import theme.SdkTheme

@Composable
fun OutlinedButtonContent(
    icon: (@Composable () -> Unit)?,
    textSize: TextUnit,
    enabled: Boolean,
    text: String
) {
    androidx.compose.foundation.layout.Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 6 dp gap is added only with an icon, so an icon-less label has no offset.
        if (icon != null) {
            icon()
            Spacer(Modifier.width(6.dp))
        }
        androidx.compose.material.Text(
            text = text,
            color = SdkColors.getButtonOutlinedColors().contentColor(enabled).value,
            style = MaterialTheme.typography.button.copy(
                fontSize = textSize,
                fontWeight = FontWeight.W400,
                fontFamily = SdkTheme.defaultFontFamily,
                letterSpacing = 0.25.sp,
            )
        )
    }
}
