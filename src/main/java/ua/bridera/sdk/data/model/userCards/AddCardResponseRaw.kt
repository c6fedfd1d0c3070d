/*
 * Serializable reply to adding a card, extending BaseResponse; every field is nullable, so JSON
 * nulls decode without error.
 */
package ua.bridera.sdk.data.model.userCards

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ua.bridera.sdk.domain.model.error.BaseResponse

@Serializable
internal data class AddCardResponseRaw(
    @SerialName("activateCodeType")
    val activateCodeType: String?,
    @SerialName("action")
    val action: String?,
    @SerialName("redirectUrl")
    val redirectUrl: String?,
    @SerialName("cardGuid")
    val cardGuid: String?,
    @SerialName("pan")
    val pan: String?,
    @SerialName("expire")
    val expire: String?
) : BaseResponse()
