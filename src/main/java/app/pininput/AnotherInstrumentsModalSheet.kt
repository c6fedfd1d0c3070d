/*
 * Places the instrument list inside the shared bottom sheet container with the container's own
 * scrolling turned off. The four constructor values go unchanged to AnotherInstrumentsContent.
 */
package app.pininput

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import payment.PaymentInstrument

class AnotherInstrumentsModalSheet(
    val instruments: List<PaymentInstrument>,
    val onInstrumentSelected: (PaymentInstrument) -> Unit,
    val onClose: () -> Unit,
    val selected: PaymentInstrument?,
) {

    @Composable
    fun ColumnScope.Content() {
        showBottomSheetContentContainer(
            isScrollable = false,
        ) {
            AnotherInstrumentsContent(
                instruments,
                onInstrumentSelected,
                onClose,
                selected
            ).run {
                // Content is a ColumnScope extension declared inside AnotherInstrumentsContent, so
                // run supplies that instance as the dispatch receiver while an enclosing
                // ColumnScope supplies the extension receiver.
                Content()
            }
        }
    }
}
