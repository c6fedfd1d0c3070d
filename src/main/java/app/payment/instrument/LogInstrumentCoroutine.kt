/*
 * Returns a coroutine block that writes the instrument's string form to MessageLog with an
 * "OwnLogger: " prefix.
 */
package app.payment.instrument

import app.payment.MessageLog
import kotlinx.coroutines.CoroutineScope
import payment.PaymentInstrument

fun logInstrumentCoroutine(
    instrument: PaymentInstrument
): suspend CoroutineScope.() -> Unit = {
    MessageLog.log("OwnLogger: $instrument")
}
