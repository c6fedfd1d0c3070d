/*
 * Moves a swipe offset by a drag delta, clamped between -1.5 times width and 0; with width 200,
 * -250 plus -80 snaps to -300.
 */
package app.cards2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal suspend fun dragOffsetUpdate(
    animatable: Animatable<Float, AnimationVector1D>,
    delta: Float,
    width: Float
) {
    val newOffset = (animatable.value + delta).coerceIn(-width * 1.5f, 0f)
    animatable.snapTo(newOffset)
}
