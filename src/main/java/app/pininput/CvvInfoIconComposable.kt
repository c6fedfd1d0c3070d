/*
 * Shows a 24 by 24 dp help image, called like a composable function through the object's invoke
 * operator, with a content description that accessibility services can read.
 */
package app.pininput

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import easypay.resources.DrawableResources
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.painterResource

object CvvInfoIconComposable {
    /**
     * The opt-in covers the experimental Compose resources API that painterResource belongs to.
     */
    @OptIn(ExperimentalResourceApi::class)
    @Composable
    operator fun invoke() {
        Image(
            painter = painterResource(DrawableResources.help.value),
            contentDescription = "cvvInfoDialog",
            modifier = Modifier.height(24.dp).width(24.dp)
        )
    }
}
