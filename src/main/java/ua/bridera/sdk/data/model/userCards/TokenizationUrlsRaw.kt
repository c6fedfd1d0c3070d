/*
 * Serializable JSON model of the tokenization URLs, read and written under the keys notify,
 * success, failed and back.
 */
package ua.bridera.sdk.data.model.userCards

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only notify has no default, so it must be present, while the other three keys may be omitted and
 * decode to null.
 */
@Serializable
internal data class TokenizationUrlsRaw(
    @SerialName("notify")
    val notify: String,
    @SerialName("success")
    val success: String? = null,
    @SerialName("failed")
    val failed: String? = null,
    @SerialName("back")
    val back: String? = null
)
