/*
 * Serializable record of one required phone string; decoding without it fails.
 */
package ua.bridera.sdk.data.model.createOrder

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserInfoRaw(
    @SerialName("phone")
    val phone: String
)
