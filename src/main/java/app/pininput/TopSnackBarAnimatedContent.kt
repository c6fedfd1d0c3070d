/*
 * Renders the body of a top snackbar: one row with an optional tinted 24 dp icon and one line of
 * white text over a horizontal gradient. The row is rounded only on its end corners and stops 16
 * dp short of the end edge. The AnimatedVisibilityScope receiver is not used inside the body, but
 * it means the function can only be called from an AnimatedVisibility content block.
 */
package app.pininput

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import app.payment.CardUtils.toColorOrNull
import theme.SdkColors
import theme.SdkTextStyle

@Composable
fun AnimatedVisibilityScope.TopSnackBarAnimatedContent(
    modifier: Modifier,
    iconResource: DrawableResource?,
    iconTint: Color,
    text: String
) {
    // These are the gradient stops. Any hex string that fails to parse falls back to the accent
    // colour. The three stops are spread evenly, so the blend happens over the left half and the
    // repeated last colour fills the right half as a solid colour.
    val colors = listOf(
        "#FF60AFA6".toColorOrNull() ?: SdkColors.accentColor,
        "#FF1379F5".toColorOrNull() ?: SdkColors.accentColor,
        "#FF1379F5".toColorOrNull() ?: SdkColors.accentColor,
    )

    // Order matters here. Clipping before the background rounds the gradient, and the padding
    // added after the background keeps the icon and text inside the coloured area.
    Row(
        modifier = modifier
            .padding(end = 16.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .heightIn(min = 40.dp)
            .clip(shape = RoundedCornerShape(topEnd = 12.dp, bottomEnd = 12.dp))
            .background(brush = Brush.horizontalGradient(colors = colors))
            .padding(vertical = 8.dp)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The icon is skipped when no resource is given, but the text's 8 dp start padding still
        // applies.
        iconResource?.also {
            Image(
                painter = painterResource(resource = it),
                contentDescription = "icon",
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(color = iconTint)
            )
        }

        Text(
            text = text,
            modifier = Modifier.padding(start = 8.dp),
            color = Color.White,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = SdkTextStyle.getBodyStyle()
        )
    }
}
