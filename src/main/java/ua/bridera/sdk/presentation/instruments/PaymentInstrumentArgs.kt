/*
 * Serializable inputs of the payment flow; the extra items and the phone are optional and default
 * to null.
 */
package ua.bridera.sdk.presentation.instruments

import kotlinx.serialization.Serializable

@Serializable
data class PaymentInstrumentArgs(
    val serviceKey: String,
    val orderId: String,
    val amount: Double,
    val description: String,
    val additionalItems: Map<String, String>? = null,
    val phoneNumber: String? = null
)
