/*
 * Draws a 24 dp arrow-back icon tinted with the SDK accent colour, called like a composable
 * function through the object's invoke operator.
 */
package app.pininput

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import easypay.resources.DrawableResources
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.painterResource
import theme.SdkColors

object BackButtonIcon {
    /**
     * The opt-in is needed because painterResource comes from the experimental Compose resources
     * API.
     */
    @OptIn(ExperimentalResourceApi::class)
    @Composable
    operator fun invoke() {
        Icon(
            painterResource(DrawableResources.arrowBack.value),
            contentDescription = "Back button",
            modifier = Modifier.size(24.dp),
            tint = SdkColors.accentColor
        )
    }
}
