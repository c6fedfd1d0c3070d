package app.pininput

import androidx.compose.material3.SheetState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

internal class RequestFocusWhenVisible(private val sheetState: SheetState, private val focusRequester: FocusRequester) {
    suspend operator fun CoroutineScope.invoke() {
        // Requests focus only while the sheet is visible; if it is hidden, nothing happens.
        if(sheetState.isVisible)
            focusRequester.requestFocus()
    }
}
