/*
 * Hides the bottom sheet, suspending the caller until hiding completes.
 */
package app.cards

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun SheetHideEffect(sheetState: SheetState) {
    sheetState.hide()
}
