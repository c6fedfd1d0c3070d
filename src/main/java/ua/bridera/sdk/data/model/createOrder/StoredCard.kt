/*
 * Serializable stored-card record; every field is optional and decodes to null when its key is
 * absent.
 */
package ua.bridera.sdk.data.model.createOrder

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StoredCard(
    @SerialName("cardPan")
    val cardPan: String? = null,
    @SerialName("cardGuid")
    val cardGuid: String? = null,
    @SerialName("cardExpire")
    val cardExpire: String? = null
)
