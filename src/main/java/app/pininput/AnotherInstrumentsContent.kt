/*
 * Shows a list of payment instruments as a full-width lazy column, with 16dp padding above and
 * below and 16dp gaps between rows. Content must be called from a ColumnScope, and it builds the
 * LazyColumn. It then passes that list's LazyListScope to the companion helper, which adds one
 * indexed row per instrument. Each row is built by InstrumentItemContent from the whole list, both
 * callbacks and the current selection. All four constructor values reach each row unchanged.
 */
package app.pininput

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import payment.PaymentInstrument

class AnotherInstrumentsContent(
    val instruments: List<PaymentInstrument>,
    val onInstrumentSelected: (PaymentInstrument) -> Unit,
    val onClose: () -> Unit,
    val selected: PaymentInstrument?,
) {

    @Composable
    fun ColumnScope.Content() {
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = androidx.compose.foundation.layout.PaddingValues(
                top = 16.dp,
                bottom = 16.dp
            ),
            verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(16.dp)
        ) {
            buildInstrumentItems(
                instruments = instruments,
                onInstrumentSelected = onInstrumentSelected,
                onClose = onClose,
                selected = selected,
                scope = this
            )
        }
    }

    companion object {
        /**
         * Takes the LazyListScope as a plain parameter instead of a receiver, so Content passes
         * its builder scope in explicitly as `this`.
         */
        private fun buildInstrumentItems(
            instruments: List<PaymentInstrument>,
            onInstrumentSelected: (PaymentInstrument) -> Unit,
            onClose: () -> Unit,
            selected: PaymentInstrument?,
            scope: LazyListScope
        ) {
            // The row count follows the list size, so an empty list adds no rows; with three
            // instruments, itemContent runs for indices 0, 1 and 2, each with the item scope as
            // `this`.
            scope.items(
                count = instruments.size,
                itemContent = { index ->
                    InstrumentItemContent(instruments, onInstrumentSelected, onClose, selected, instruments)(this, index)
                }
            )
        }
    }
}
