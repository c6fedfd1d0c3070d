package app.pininput

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun OtpSheetBody(
    code: String,
    sheetState: SheetState,
    onComplete: (String) -> Unit,
    onDismiss: () -> Unit,
    codeState: MutableState<String>
) {
    // The content class is rebuilt on every recomposition; apply runs renderContent inside the
    // container's column scope.
    BottomSheetContentContainer {
        OtpSheetContent(
            code = code,
            sheetState = sheetState,
            onComplete = onComplete,
            onDismiss = onDismiss,
            codeState = codeState
        ).apply { renderContent() }
    }
}
