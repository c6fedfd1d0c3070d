/*
 * Draws the accent-tinted 24 dp download icon through one shared instance, which callers invoke
 * like a composable function.
 */
package receipt

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import easypay.resources.DrawableResources
import org.jetbrains.compose.resources.painterResource
import theme.SdkColors

/**
 * The private constructor leaves the companion's instance as the way to reach it.
 */
class DownloadIconComposable private constructor() {
    companion object {
        val instance = DownloadIconComposable()
    }

    @Composable
    operator fun invoke() {
        Icon(
            painter = painterResource(DrawableResources.fileDownloadEnabled.value),
            contentDescription = "Back button",
            modifier = Modifier.size(24.dp),
            tint = SdkColors.accentColor
        )
    }
}
