/*
 * JSON model of one stored user card, holding its cardGuid and pan, both nullable.
 */
package ua.bridera.sdk.data.model.userCards

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class UserCardRaw(
    @SerialName("cardGuid")
    val cardGuid: String?,
    @SerialName("pan")
    val pan: String?
)
