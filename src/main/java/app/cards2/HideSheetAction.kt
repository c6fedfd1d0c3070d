package app.cards2

import androidx.compose.material3.SheetState

/**
 * Suspends until the sheet's hide call returns.
 */
private suspend fun hideSheetAction(
    sheetState: SheetState
) {
    sheetState.hide()
}
