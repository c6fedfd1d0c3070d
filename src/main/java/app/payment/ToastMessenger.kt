/*
 * Shows messages as long-duration Android toasts through the given context and skips null or empty
 * messages without showing anything.
 */
package app.payment

import android.content.Context
import android.widget.Toast

class ToastMessenger(val context: Context) : MessageDisplay {
    override fun showToast(msg: String?) {
        if (msg.isNullOrEmpty()) return
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
    }
}
