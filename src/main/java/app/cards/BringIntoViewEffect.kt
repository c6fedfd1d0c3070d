package app.cards

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.delay

@OptIn(ExperimentalFoundationApi::class)
internal suspend fun BringIntoViewEffect(requester: BringIntoViewRequester) {
    // Waits 400 ms before bringing the requester into view.
    delay(400)
    requester.bringIntoView()
}
