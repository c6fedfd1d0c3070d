package app.payment.instrument

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

/**
 * Hides the given Material 3 sheet with its animation. It suspends, so it must be called from a
 * coroutine.
 */
@OptIn(ExperimentalMaterial3Api::class)
class SheetDismissLambda(private val sheetState: SheetState) {
    suspend operator fun invoke() {
        sheetState.hide()
    }
}
