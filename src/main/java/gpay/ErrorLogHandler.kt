/*
 * A single shared cancellation callback in the three-argument onCancellation shape; it prints the
 * cause's stack trace and ignores the value and context.
 */
package gpay

import kotlin.coroutines.CoroutineContext

internal class ErrorLogHandler private constructor() : Function3<Throwable, Boolean, CoroutineContext, Unit> {

    companion object {
        val instance = ErrorLogHandler()
    }

    override fun invoke(
        cause: Throwable,
        value: Boolean,
        context: CoroutineContext,
    ) {
        cause.printStackTrace()
    }
}
