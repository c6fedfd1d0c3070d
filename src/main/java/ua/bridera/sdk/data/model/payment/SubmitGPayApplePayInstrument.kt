/*
 * Carries a payment token for submission as a serializable subtype of SubmitPaymentInstrument.
 */
package ua.bridera.sdk.data.model.payment

import kotlinx.serialization.Serializable

/**
 * The token is the only field added beyond the inherited instrument id and type.
 */
@Serializable
internal data class SubmitGPayApplePayInstrument(
    override val instrumentId: Int,
    override val instrumentType: String,
    val token: String,
) : SubmitPaymentInstrument()
