package ua.bridera.sdk.data.model

import kotlinx.serialization.Serializable
import ua.bridera.sdk.domain.model.error.BaseResponse

/**
 * Ответ API на создание приложения: appId, pageId и необязательные пути к ресурсам
 */
@Serializable
internal data class CreateAppResponseRaw(
    val appId: String,
    val pageId: String,
    val apiVersion: String? = null,
    val hintImagesPath: String? = null,
    val logoPath: String? = null
) : BaseResponse()
