/*
 * Writes the exception from a failed Kamel image load to MessageLog when this suspend function is
 * invoked.
 */
package app.pininput

import app.payment.MessageLog
import io.kamel.core.Resource

internal class ImageLoadErrorLogger(private val failureResource: Resource.Failure) {
    suspend operator fun invoke() {
        MessageLog.log("Failed to load image: ${failureResource.exception}")
    }
}
