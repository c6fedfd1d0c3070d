package app.payment.instrument

import androidx.compose.material3.SheetState

class SheetDismissLambda(private val sheetState: SheetState) {
    suspend operator fun invoke() {
        // Suspends until the sheet's hide animation finishes.
        sheetState.hide()
    }
}
