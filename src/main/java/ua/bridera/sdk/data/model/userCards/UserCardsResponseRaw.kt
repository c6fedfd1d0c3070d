/*
 * JSON model of a user cards response: a tokenCards list added to the fields inherited from
 * BaseResponse.
 */
package ua.bridera.sdk.data.model.userCards

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ua.bridera.sdk.domain.model.error.BaseResponse

/**
 * tokenCards has no default, so the key must appear, though its value may be null.
 */
@Serializable
internal data class UserCardsResponseRaw(
    @SerialName("tokenCards")
    val tokenCards: List<UserCardRaw>?
) : BaseResponse()
