/*
 * Adapts the Play services task callback to a suspended Boolean continuation. It resumes exactly
 * once per completion and yields false, never an exception, when the task fails or returns null.
 */
package gpay

import app.payment.MessageLog
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation

internal class ReadyToPayListener internal constructor(private val continuation: CancellableContinuation<Boolean>) : OnCompleteListener<Boolean> {

    override fun onComplete(task: Task<Boolean>) {
        MessageLog.log("GPay: task.isSuccessful: ${task.isSuccessful}")
        if (task.isSuccessful) {
            // A null result counts as not ready.
            continuation.resume(task.result ?: false, onCancellation = ErrorLogHandler.instance)
        } else {
            // Handle exception
            task.exception?.printStackTrace()
            // On failure the exception is only printed, and the caller sees false.
            continuation.resume(false, onCancellation = FailureLogHandler.instance)
        }
    }
}
