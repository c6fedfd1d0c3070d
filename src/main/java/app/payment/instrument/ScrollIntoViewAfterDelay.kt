/*
 * Returns a coroutine block that waits 400 ms and then asks the requester to bring its element
 * into view.
 */
package app.payment.instrument

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

@OptIn(ExperimentalFoundationApi::class)
fun scrollIntoViewAfterDelay(
    requester: BringIntoViewRequester
): suspend CoroutineScope.() -> Unit = {
    delay(400)
    requester.bringIntoView()
}
