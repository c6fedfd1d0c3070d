package app.payment.instrument

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

/**
 * Hides the given sheet with its animation. The call suspends, so it needs a coroutine scope to
 * run.
 */
@OptIn(ExperimentalMaterial3Api::class)
class SheetHideLambda(private val sheetState: SheetState) {
    suspend operator fun invoke() {
        sheetState.hide()
    }
}
