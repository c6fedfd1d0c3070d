/*
 * Builds an OtpSheetContent from the caller's arguments and draws it inside the container lambda,
 * whose receiver gives renderContent its ColumnScope.
 */
package app.pininput

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OtpSheetBody(
    phone: String,
    sheetState: SheetState,
    onComplete: (String) -> Unit,
    onDismiss: () -> Unit,
    codeState: MutableState<String>
) {
    showBottomSheetContentContainer {
        // apply puts the new instance in scope so its member extension renderContent can run
        // against that receiver.
        OtpSheetContent(
            phone = phone,
            sheetState = sheetState,
            onComplete = onComplete,
            onDismiss = onDismiss,
            codeState = codeState
        ).apply { renderContent() }
    }
}
