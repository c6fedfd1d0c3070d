/*
 * Keeps a produceState value in step with keyboard visibility. execute registers a global layout
 * listener that recomputes KeyboardUtils.isKeyboardOpen on each layout pass. It then suspends
 * until the producer is disposed, and removes the listener at that point.
 */
package events

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.ProduceStateScope

class KeyboardOpenStateEffect(private val view: View) {

    companion object {

        fun updateState(scope: ProduceStateScope<Boolean>, view: View) {
            scope.value = KeyboardUtils.isKeyboardOpen(view)
        }

        fun removeLayoutListener(
            observer: ViewTreeObserver,
            listener: ViewTreeObserver.OnGlobalLayoutListener
        ) {
            observer.removeOnGlobalLayoutListener(listener)
        }
    }

    suspend fun ProduceStateScope<Boolean>.execute() {
        // Captured once so that removal uses the same observer the listener was added to.
        val observer = view.viewTreeObserver
        val listener =
            ViewTreeObserver.OnGlobalLayoutListener { updateState(this, view) }
        observer.addOnGlobalLayoutListener(listener)
        awaitDispose { removeLayoutListener(observer, listener) }
    }
}
