/*
 * Time helpers that return the current epoch time in milliseconds and build an ISO-8601-style
 * local date-time string with hand zero-padding, in a given zone or the system default zone.
 */
package app.payment

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

object DateTimeFormats {
fun currentTimeMillis(): Long =
    Clock.System.now().toEpochMilliseconds()
}

fun Instant.toIsoString(timeZone: TimeZone): String {
    val date = toLocalDateTime(timeZone)
    // The result has the form yyyy-MM-ddTHH:mm:ss, with seconds truncated and no fraction or zone
    // offset.
    return "${date.year}-${
        date.monthNumber.toString().padStart(2, '0')
    }-${date.dayOfMonth.toString().padStart(2, '0')}" +
            "T${date.hour.toString().padStart(2, '0')}" +
            ":${date.minute.toString().padStart(2, '0')}" +
            ":${date.second.toString().padStart(2, '0')}"
}

fun Instant.toIsoString(): String =
    toIsoString(TimeZone.currentSystemDefault())
