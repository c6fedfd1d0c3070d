/*
 * Runs an action only when 500 ms or more have passed since the previous call, whether that call
 * ran or was skipped.
 */
package events

import kotlinx.datetime.Clock

class Debouncer {
    private var lastEventTime: Long = 0

    fun debounce(event: () -> Unit) {
        val currentTime = Clock.System.now().toEpochMilliseconds()
        if (currentTime - lastEventTime >= 500) {
            event()
        }
        lastEventTime = Clock.System.now().toEpochMilliseconds()
    }
}
