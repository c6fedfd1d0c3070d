package app.pininput

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

// Focuses the input once the sheet has become visible.
@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun RequestFocusWhenVisible(
    sheetState: SheetState,
    focusRequester: FocusRequester
) {
    if (sheetState.isVisible) {
        focusRequester.requestFocus()
    }
}

// While active, clears the pending flag and requests focus if focusing is enabled.
internal fun resetAndRequestFocus(
    pendingState: MutableState<Boolean>,
    active: Boolean,
    focusRequester: FocusRequester,
    focusEnabledState: MutableState<Boolean>
) {
    // Only an active caller clears the pending flag; when inactive it stays set.
    if (pendingState.value && active) {
        pendingState.value = false
    }
    // Focus is requested only when both enabled and active, independently of the pending flag.
    if (focusEnabledState.value && active) {
        focusRequester.requestFocus()
    }
}
