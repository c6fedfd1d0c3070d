/*
 * Returns a coroutine block that, unless skip is set and only when more than one saved card
 * exists, waits 800 ms and then calls onOpenLiqPayForm.
 */
package app.payment.instrument

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

fun delayedInvokeIfMultiple(
    skip: Boolean,
    savedCards: Map<*, *>,
    onOpenLiqPayForm: () -> Unit
): suspend CoroutineScope.() -> Unit = {
    if (!skip && savedCards.size > 1) {
        delay(800)
        onOpenLiqPayForm()
    }
}
