/*
 * Shows an explanatory bottom sheet about the CVV, with an image, a title and a description taken
 * from resources, followed by one acknowledgement button. Pressing the button only calls
 * onConfirm, so closing the sheet is left to whatever onConfirm does.
 */
package app.pininput

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import easypay.resources.DrawableResources
import resources.StringResources
import org.jetbrains.compose.resources.stringResource

class CvvInfoModalSheet(
    private val onConfirm: () -> Unit
) {

    @Composable
    fun ColumnScope.Content() {
        showBottomSheetContentContainer(
            imageDrawableResource = DrawableResources.cvvInfo.value,
            title = stringResource(StringResources.cvvDialogTitle.value),
            description = stringResource(StringResources.cvvDialogMessageSimple.value),
        ) {
            // The 34dp top padding separates the button from the container's description text.
            flatButton(
                text = stringResource(StringResources.gotIt.value),
                onClick = onConfirm,
                modifier = Modifier.padding(top = 34.dp)
            )
        }
    }
}
