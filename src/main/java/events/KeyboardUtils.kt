package events

import android.graphics.Rect
import android.view.View

object KeyboardUtils {

    // The keyboard counts as open when it hides more than 15% of the root view
    fun isKeyboardOpen(view: View): Boolean {
        val visibleBounds = Rect()
        view.getWindowVisibleDisplayFrame(visibleBounds)
        // With a 2000 px root and a visible bottom of 1500, the difference is 500, above the 300
        // threshold, so the keyboard counts as open.
        val heightDiff = view.rootView.height - visibleBounds.bottom
        val marginOfError = view.rootView.height * 0.15

        return heightDiff > marginOfError
    }
}
