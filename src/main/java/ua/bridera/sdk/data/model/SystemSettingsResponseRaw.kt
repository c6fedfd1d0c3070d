package ua.bridera.sdk.data.model

import kotlinx.serialization.Serializable
import ua.bridera.sdk.domain.model.error.BaseResponse

/**
 * Ответ на запрос системных настроек
 */
@Serializable
internal data class SystemSettingsResponseRaw(
    val systemInfo: Map<String, String?>? = null
) : BaseResponse()
