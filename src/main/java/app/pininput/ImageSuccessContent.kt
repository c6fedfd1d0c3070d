/*
 * Invoked within a BoxWithConstraintsScope, this returns the wrapped successful Kamel resource
 * unchanged and emits no UI itself.
 */
package app.pininput

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import io.kamel.core.Resource

internal class ImageSuccessContent(private val successResource: Resource.Success) {
    @Composable
    operator fun BoxWithConstraintsScope.invoke() = successResource
}
