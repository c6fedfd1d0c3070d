/*
 * Renders a padded icon button showing the shared download icon, calling the download callback
 * given at construction and enabled from the given view state.
 */
package receipt

import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ReceiptDownloadButton(
    private val state: ViewState,
    private val onDownload: () -> Unit,
) {
    @Composable
    fun DownloadButton() {
        // The button is disabled whenever success is false, so onDownload cannot fire then.
        IconButton(
            onClick = { invokeCallback(onDownload) },
            modifier = Modifier
                .padding(end = 4.dp),
            enabled = state.success
        ) {
            DownloadIconComposable.instance()
        }
    }

    companion object {
        /**
         * Just runs the given function; the button's click lambda sends onDownload through here.
         */
        private fun invokeCallback(function: () -> Unit) {
            function()
        }
    }
}
