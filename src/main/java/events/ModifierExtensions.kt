/*
 * Provides Modifier extensions for debounced clicks, clicks without visual indication, and
 * bringing a focused element into view. clickableOnce creates its gate object outside composition
 * and puts the stateful part in composed, so each use site keeps its own remembered flag.
 */
package events

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Debounces clicks: prevents double or multiple taps.
 */
fun Modifier.clickableOnce(
    onClick: () -> Unit
): Modifier {
    val clickableOnceModifier = ClickableOnceModifier(onClick)
    return composed(
        inspectorInfo = {
            name = "clickableOnce"
            value = onClick
        }
    ) {
        with(clickableOnceModifier) {
            composeClickableOnce()
        }
    }
}

/**
 * Clickable without any indication.
 */
fun Modifier.clickableNoInteraction(
    onClick: () -> Unit
): Modifier = composed {
    // The remembered interaction source stays stable across recompositions. A null indication
    // draws no press effect.
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick
    )
}

/**
 * Scrolls the element into view when it gains focus. Useful for text fields in scrollable containers.
 */
@OptIn(ExperimentalFoundationApi::class)
fun Modifier.bringIntoViewOnFocus(
    requester: BringIntoViewRequester,
    coroutineScope: CoroutineScope
) : Modifier = bringIntoViewRequester(requester).onFocusEvent {
    if (it.isFocused) {
        // Uses the given scope because bringIntoView suspends and the focus callback does not.
        // Each gain of focus launches a new coroutine.
        coroutineScope.launch {
            delay(100)
            requester.bringIntoView()
        }
    }
}
