/*
 * Holds a composable ColumnScope lambda and runs it against the caller's ColumnScope when Content
 * is called.
 */
package app.pininput

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

class ModalBottomSheetBody(
    val content: @Composable ColumnScope.() -> Unit,
) {

    @Composable
    fun ColumnScope.Content() {
        content.invoke(this)
    }
}
