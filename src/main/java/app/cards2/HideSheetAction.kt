/*
 * Suspends until the given Material 3 sheet state has been hidden.
 */
package app.cards2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
private suspend fun hideSheetAction(
    sheetState: SheetState
) {
    sheetState.hide()
}
