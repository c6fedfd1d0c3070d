/*
 * Supplies the delete-card confirmation sheet body: a localized title above DeleteCardActions,
 * with 40 dp top padding.
 */
package app.pininput

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource

@ExperimentalMaterial3Api
internal class DeleteCardDialogContent(private val onDelete: () -> Unit, private val onCancel: () -> Unit) {
    @Composable
    operator fun ColumnScope.invoke() =
        showBottomSheetContentContainer(
            title = stringResource(SdkStrings.deleteCard.value),
            content = {
                DeleteCardActions(onDelete, onCancel).run {
                    content()
                }
            },
            topPadding = 40.dp
        )
}
