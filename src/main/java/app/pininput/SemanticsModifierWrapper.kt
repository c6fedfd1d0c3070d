/*
 * Provides a modifier extension that merges descendant semantics only when content exists.
 */
package app.pininput

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics

class SemanticsModifierWrapper(private val content: (@Composable () -> Unit)?) {

    private fun emptySemantics(receiver: SemanticsPropertyReceiver) {}

    @Composable
    fun Modifier.labelSemantics(): Modifier {
        return if (content != null) {
            // This return exits the function directly; merging uses an empty property block.
            return semantics(mergeDescendants = true, properties = ::emptySemantics)
        } else {
            this
        }
    }
}
