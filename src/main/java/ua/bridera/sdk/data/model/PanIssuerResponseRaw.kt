package ua.bridera.sdk.data.model

import kotlinx.serialization.Serializable
import ua.bridera.sdk.domain.model.error.BaseResponse

/**
 * Ответ на запрос информации об эмитенте карты
 */
@Serializable
internal data class PanIssuerResponseRaw(
    val issuerInfo: IssuerInfo? = null
) : BaseResponse()
