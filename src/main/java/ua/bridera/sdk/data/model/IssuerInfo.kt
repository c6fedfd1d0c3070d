package ua.bridera.sdk.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Информация об эмитенте платёжной карты
 */
@Serializable
internal data class IssuerInfo(
    @SerialName("color") val colorHex: String? = null,
    val icon: String? = null,
    val name: String? = null,
    val phone: String? = null
)
