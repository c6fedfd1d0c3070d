/*
 * A back-press callback that is enabled from construction and does nothing, so while it is
 * registered, back presses are consumed here.
 */
package ui;

import androidx.activity.OnBackPressedCallback;

public final class SdkBackPressCallback extends OnBackPressedCallback {

    public SdkBackPressCallback() {
        super(true);
    }

    @Override
    public final void handleOnBackPressed() {
        //noop
    }
}
