/*
 * Shows a top banner with text and an optional tinted icon, fading and sliding it in from the left
 * and fading it out, each over 500 ms. The caller's visible flag alone drives these transitions.
 */
package app.pininput

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import org.jetbrains.compose.resources.DrawableResource

/**
 * The modifier goes to the inner content rather than to AnimatedVisibility, so it only takes
 * effect while the content is composed.
 */
@Composable
fun TopSnackBarAnimated(
    modifier: Modifier = Modifier,
    visible: Boolean,
    title: String,
    imgRes: DrawableResource? = null,
    color: Color = Color.White
) {
    // The exit fades in place with no slide.
    AnimatedVisibility(
        visible = visible,
        // Slides in from the left, starting a third of the width away
        enter = slideInHorizontally (
                        animationSpec = tween(durationMillis = 500),
                        initialOffsetX = { it / -3 })
                 + fadeIn(animationSpec = tween(durationMillis = 500)),
        exit = fadeOut(animationSpec = tween(durationMillis = 500))
    ) {
        // A null imgRes is passed on unchanged as iconResource.
        TopSnackBarAnimatedContent(
            modifier = modifier,
            iconResource = imgRes,
            text = title,
            iconTint = color
        )
    }
}
