/*
 * Serializable payer data holding only a nullable name.
 */
package ua.bridera.sdk.data.model.createOrder

import kotlinx.serialization.Serializable

@Serializable
data class PayerRaw(
    val name: String?
)
