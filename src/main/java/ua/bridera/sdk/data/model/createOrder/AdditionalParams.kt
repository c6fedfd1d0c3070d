/*
 * Serializable holder for extra order parameters; publicKey uses the capitalized JSON key
 * PublicKey and defaults to null.
 */
package ua.bridera.sdk.data.model.createOrder

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdditionalParams(
    @SerialName("PublicKey")
    val publicKey: String? = null
) {
    companion object
}
