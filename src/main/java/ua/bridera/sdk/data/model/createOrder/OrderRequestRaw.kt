/*
 * Holds an order request serialized with kotlinx.serialization, using JSON keys identical to the
 * property names.
 */
package ua.bridera.sdk.data.model.createOrder

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Callers may omit description and additionalItems, which default to null.
 */
@Serializable
data class OrderRequestRaw(
    @SerialName("serviceKey")
    val serviceKey: String,
    @SerialName("orderId")
    val orderId: String,
    @SerialName("amount")
    val amount: Double,
    @SerialName("description")
    val description: String? = null,
    @SerialName("additionalItems")
    val additionalItems: Map<String, String>? = null
)
