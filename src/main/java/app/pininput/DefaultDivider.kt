/*
 * Draws a full-width horizontal rule one dp tall, in the SDK outline colour unless the caller
 * passes another colour.
 */
package app.pininput

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import theme.SdkColors

@Composable
fun DefaultDivider(
    modifier: Modifier = Modifier,
    color: Color = SdkColors.outlineColor,
) {
    // The fixed height and full width are added to the caller's modifier chain rather than
    // replacing it.
    Divider(
        modifier = modifier
            .height(1.dp)
            .fillMaxWidth(),
        color = color
    )
}
