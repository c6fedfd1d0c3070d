/*
 * Serializable request body for creating a card token.
 */
package ua.bridera.sdk.data.model.userCards

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only phone and expire must be supplied; description and urls default to null, and operationType
 * has a fixed default.
 */
@Serializable
internal data class CreateTokenizationRequestRaw(
    @SerialName("phone")
    val phone: String,
    @SerialName("expire")
    val expire: String,
    @SerialName("description")
    val description: String? = null,
    @SerialName("operationType")
    val operationType: String = "CreateToken",
    @SerialName("urls")
    val urls: TokenizationUrlsRaw? = null
)
