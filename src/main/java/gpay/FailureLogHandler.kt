/*
 * A single shared cancellation callback with the same shape and behaviour as ErrorLogHandler;
 * ReadyToPayListener passes it on the failed-task path.
 */
package gpay

import kotlin.coroutines.CoroutineContext

internal class FailureLogHandler private constructor() : Function3<Throwable, Boolean, CoroutineContext, Unit> {

    companion object {
        val instance = FailureLogHandler()
    }

    override fun invoke(
        cause: Throwable,
        value: Boolean,
        context: CoroutineContext,
    ) {
        cause.printStackTrace()
    }
}
