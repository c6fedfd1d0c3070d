// Stand-in for the Kamel image library's io.kamel.image (asyncPainterResource and KamelImage; Kamel is not
// served here): loads the image over HTTP with java.net and decodes it with Android's BitmapFactory.
package io.kamel.image

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import io.kamel.core.Resource
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * asyncPainterResource reads the URL on the IO dispatcher and gives Success with a BitmapPainter,
 * or Failure on an IOException. KamelImage draws only a Success and leaves its Box empty
 * otherwise.
 */
@Composable
fun asyncPainterResource(data: String): Resource {
    val resource by produceState<Resource>(Resource.Loading, data) {
        value = withContext(Dispatchers.IO) {
            try {
                val bytes = URL(data).openStream().use { it.readBytes() }
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    ?: throw IOException("Cannot decode the image at $data")
                Resource.Success(BitmapPainter(bitmap.asImageBitmap()))
            } catch (e: IOException) {
                Resource.Failure(e)
            }
        }
    }
    return resource
}

@Composable
fun KamelImage(
    resource: @Composable () -> Resource,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
) {
    Box(modifier, contentAlignment = alignment) {
        val state = resource()
        if (state is Resource.Success) {
            Image(state.value, contentDescription, Modifier.matchParentSize(), alignment, contentScale)
        }
    }
}
