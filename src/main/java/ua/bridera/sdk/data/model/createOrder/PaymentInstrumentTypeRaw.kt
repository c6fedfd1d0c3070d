/*
 * Serializable payment instrument type; only instrumentType and userPaymentInstruments lack
 * defaults, and storedCards may be null or hold null entries.
 */
package ua.bridera.sdk.data.model.createOrder

import kotlinx.serialization.Serializable

@Serializable
data class PaymentInstrumentTypeRaw(
    val amountMax: Double? = null,
    val amountMin: Double? = null,
    val commission: Double? = null,
    val instrumentType: String,
    val priorityIndex: Int? = null,
    val userPaymentInstruments: List<UserPaymentInstrumentRaw>,
    val storedCards: List<StoredCard?>? = null
)
