// Stand-in for the Kamel image library's io.kamel.core.Resource (Kamel is not served here): the state of
// an image load, as io.kamel.image.asyncPainterResource in this folder reports it.
package io.kamel.core

import androidx.compose.ui.graphics.painter.Painter

sealed class Resource {
    object Loading : Resource()

    class Success(val value: Painter) : Resource()

    class Failure(val exception: Throwable) : Resource()
}
