/*
 * Provides one shared, empty composable lambda for ColumnScope content.
 */
package app.pininput

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

object DialogContentSingleton {
    val instance: @Composable ColumnScope.() -> Unit = {}
}
