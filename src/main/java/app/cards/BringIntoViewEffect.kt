package app.cards

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.delay

@Composable
internal fun BringIntoViewEffect(requester: BringIntoViewRequester) {
    LaunchedEffect(Unit) {
        // Waits 400 ms before bringing the requester into view; runs once per composition entry.
        delay(400)
        requester.bringIntoView()
    }
}
