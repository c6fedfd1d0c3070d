package ua.bridera.sdk.data.model

import kotlinx.serialization.Serializable
import ua.bridera.sdk.domain.model.error.BaseResponse

/**
 * Тестовый ответ с заголовками
 */
@Serializable
internal data class TestResponseRaw(
    val headers: Map<String, String>
) : BaseResponse()
