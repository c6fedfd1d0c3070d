package app.cards

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
internal fun SheetDismissEffect(sheetState: SheetState) {
    // Hides the sheet once per SheetState instance when this enters composition.
    LaunchedEffect(sheetState) {
        sheetState.hide()
    }
}
