/*
 * Passes WebView load progress into a shared Compose MutableState as a loading flag and keeps the
 * base client's behaviour.
 */
package serialization;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.compose.runtime.MutableState;

public final class ProgressChromeClient extends WebChromeClient {

    public final MutableState progressState;

    public ProgressChromeClient(MutableState progressState) {
        this.progressState = progressState;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        // Progress 40 stores true, and progress 100 stores false, which ends the loading flag.
        progressState.setValue(progress < 100);
        super.onProgressChanged(view, progress);
    }
}
