/*
 * Carries card details for a payment submission as a serializable subtype of
 * SubmitPaymentInstrument.
 */
package ua.bridera.sdk.data.model.payment

import kotlinx.serialization.Serializable

/**
 * isSaveCard stays null unless the caller sets it.
 */
@Serializable
internal data class SubmitCardInstrument(
    override val instrumentId: Int,
    override val instrumentType: String,

    val pan: String,
    val expire: String,
    val cvv: String,
    val isSaveCard: Boolean? = null
) : SubmitPaymentInstrument()
