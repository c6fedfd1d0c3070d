/*
 * Animates a swipe offset back to zero, suspending while the animation runs.
 */
package app.cards2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

suspend fun resetSwipeOffset(animatable: Animatable<Float, AnimationVector1D>) {
    animatable.animateTo(0f)
}
