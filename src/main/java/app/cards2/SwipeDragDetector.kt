/*
 * Wires horizontal drag gestures to a swipe offset: each delta is logged and applied through
 * dragOffsetUpdate, and releasing the drag settles it through settleSwipeAction. The gesture
 * callbacks cannot suspend, so each update is launched as its own coroutine on the given scope.
 */
package app.cards2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import app.payment.MessageLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun PointerInputScope.detectSwipeDrag(
    onDragStart: () -> Unit,
    scope: CoroutineScope,
    animatable: Animatable<Float, AnimationVector1D>,
    width: Float
) {
    detectHorizontalDragGestures(
        onDragStart = {
            onDragStart()
        },
        onDragEnd = {
            scope.launch {
                // Width serves as the snap target: a release at or past -width rests at -width,
                // anything shorter springs back to 0.
                settleSwipeAction(animatable, width)
            }
        },
        onHorizontalDrag = { change, delta ->
            MessageLog.log("onHorizontalDrag; delta: $delta")
            scope.launch {
                dragOffsetUpdate(animatable, delta, width)
            }
        }
    )
}
