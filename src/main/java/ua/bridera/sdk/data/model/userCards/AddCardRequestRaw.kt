package ua.bridera.sdk.data.model.userCards

import kotlinx.serialization.Serializable
import ua.bridera.sdk.data.model.BrowserInfo

/**
 * Serialized with kotlinx; pan and vCode may be null, while expire, cvv and browserInfo are always
 * required. resultUrl falls back to a fixed placeholder.
 */
@Serializable
internal data class AddCardRequestRaw(
    val pan: String?,
    val expire: String,
    val cvv: String,
    val vCode: String?,
    val browserInfo: BrowserInfo,
    /** Placeholder result URL sent when the caller supplies none. */
    val resultUrl: String = "easypay://dummy-payment-result-url"
)
