/*
 * An enabled back-press callback whose empty handler consumes back presses without acting on them.
 */
package ui

import androidx.activity.OnBackPressedCallback

class BackPressCallback : OnBackPressedCallback(
    true
) {
    override fun handleOnBackPressed() {
        // do nothing
    }

}
