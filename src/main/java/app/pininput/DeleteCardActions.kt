/*
 * Draws the two buttons that confirm or reject deleting a card, side by side in one row. Each
 * button forwards to the constructor callbacks through small companion helpers.
 */
package app.pininput

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource

internal class DeleteCardActions(
    private val onDelete: () -> Unit,
    private val onCancel: () -> Unit,
)
{
    @Composable
    fun ColumnScope.content() {
        // Both buttons take weight 1, so they split the row width equally once the 16 dp start
        // padding is taken from the second.
        Row(
            modifier = Modifier
                .padding(top = 29.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Confirming runs onDelete and then onCancel, so whatever onCancel does also follows a
            // deletion.
            outlinedButton(
                modifier = Modifier
                    .weight(1F),
                name = stringResource(SdkStrings.yesDelete.value),
                onBtnClick = {
                    runBoth(onDelete, onCancel)
                }
            )
            flatButton(
                modifier = Modifier
                    .weight(1F)
                    .padding(start = 16.dp),
                text = stringResource(SdkStrings.no.value),
                onClick = {
                    invokeCallback(onCancel)
                }
            )
        }
    }

    companion object {
        /**
         * The order is fixed: action runs first, and if it throws, otherAction is never reached.
         */
        private fun runBoth(action: () -> Unit, otherAction: () -> Unit) {
            action()
            otherAction()
        }

        private fun invokeCallback(action: () -> Unit) {
            action()
        }
    }
}
