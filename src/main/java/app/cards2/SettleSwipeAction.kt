/*
 * Settles a released swipe: offsets at or past -target animate to -target, others go back to 0;
 * with target 200, -150 returns to 0.
 */
package app.cards2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal suspend fun settleSwipeAction(
    animatable: Animatable<Float, AnimationVector1D>,
    target: Float
) {
    if (animatable.value <= -target) {
        animatable.animateTo(-target)
    } else {
        animatable.animateTo(0f)
    }
}
