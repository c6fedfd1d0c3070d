package app.pininput

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import events.clickableOnce

/**
 * Shared no-op used as the default click handler for ScreenLoader.
 */
private fun noOp() {}

/**
 * Centred loader box. dimmed paints a translucent black backdrop, and otherwise the background is
 * transparent.
 */
@Composable
fun ScreenLoader(
    modifier: Modifier = Modifier,
    dimmed: Boolean = false,
    fullScreen: Boolean = true,
    showIndicator: Boolean = true,
    onClick: () -> Unit = ::noOp,
) {
    // fullScreen chooses the layout: the box fills the screen, or else it is only as large as
    // the indicator, inline where the caller puts it. It takes clicks so touches do not reach
    // content underneath; clickableOnce routes them to onClick.
    Box(
        contentAlignment = Alignment.Center,
        modifier = (if (fullScreen) modifier.fillMaxSize() else modifier)
            .background(
                if (dimmed) Color(0x34000000) else Color.Transparent
            )
            .clickableOnce { onClick() },
    ) {
        // With showIndicator false, the box still blocks touches but draws nothing inside.
        if (showIndicator) {
            // The fixed color is transparent, so only the gradient head arc is visible; the
            // track arc draws in Color.Transparent.
            CircularProgressIndicator(
                brush = Brush.horizontalGradient(
                    listOf(Color(0xFFFFFFFF), Color(0xFFFFFFFF), Color(0x00FFFFFF)),
                ),
                modifier = Modifier
                    .size(40.dp),
                strokeWidth = 2.dp,
                size = 40.dp,
                color = Color.Transparent,
            )
        }
    }
}
