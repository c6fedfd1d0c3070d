/*
 * Builds the CVV-entry body of a bottom sheet. The class keeps the sheet state, focus handles,
 * keyboard controller and two callbacks from its constructor. Its ColumnScope invoke passes them
 * into a CvvInputContent, which is drawn inside showBottomSheetContentContainer under a localized
 * title with 24 dp top padding. A submitted code is reported through onDismiss, so callers get no
 * separate submit callback.
 */
package app.pininput

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource

@OptIn(ExperimentalMaterial3Api::class)
internal class CvvInputDialogContent(
    private val sheetState: SheetState,
    private val focusRequester: FocusRequester,
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?,
    private val onDismiss: () -> Unit,
    private val onValueChange: (String) -> Unit,
) {
    /**
     * As an extension on ColumnScope, this can only be called with a Column-style receiver in
     * scope; each run builds a fresh CvvInputContent from the stored fields.
     */
    @ExperimentalMaterial3Api
    @Composable
    operator fun ColumnScope.invoke() =
        showBottomSheetContentContainer(
            title = stringResource(SdkStrings.cvvEnterCode.value),
            content = {
                CvvInputContent(
                    sheetState = sheetState,
                    focusRequester = focusRequester,
                    focusManager = focusManager,
                    keyboardController = keyboardController,
                    onSubmit = onDismiss,
                    onValueChanged = onValueChange
                ).run { Content() }
            },
            topPadding = 24.dp
        )
}
