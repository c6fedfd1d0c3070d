/*
 * Serializable payment instrument record whose JSON keys are the property names.
 */
package ua.bridera.sdk.data.model.createOrder

import kotlinx.serialization.Serializable

/**
 * Only instrumentId and instrumentType lack defaults, so decoding requires them.
 */
@Serializable
data class UserPaymentInstrumentRaw(
    val additionalParams: AdditionalParams? = null,
    val alias: String? = null,
    val commission: Double? = null,
    val instrumentId: Int,
    val instrumentType: String,
    val instrumentValue: String? = null,
    val priorityIndex: Int? = null
)
