package ua.bridera.sdk.data.model.userCards

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ua.bridera.sdk.domain.model.error.BaseResponse

/** DTO відповіді на запит токенізації картки. */
@Serializable
internal data class CreateTokenizationResponseRaw(
    @SerialName("forwardUrl")
    val forwardUrl: String?
): BaseResponse()
