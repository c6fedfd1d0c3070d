/*
 * Holds one payment instrument's identity, commission and amount limits along with card, phone and
 * token details; the properties declared var can be reassigned after construction.
 */
package payment

import app.visa.PanIssuerInfo

/**
 * As a data class, equals and hashCode include the var properties, so reassigning one changes
 * both.
 */
data class PaymentInstrument(
    val instrumentId: Int,
    val instrumentType: String,
    val instrumentValue: String?,
    val alias: String?,
    val commission: Double,
    val amountMax: Double?,
    val amountMin: Double?,
    val isEnabled: Boolean = true,
    val cardGuid: String? = null,
    var pan: String? = null,
    var expireDate: String? = null,
    var cvv: String? = null,
    val saveCard: Boolean? = null,
    var phone: String? = null,
    var panIssuerInfo: PanIssuerInfo? = null,
    val publicKey: String? = null,
    val appleMerchantId: String? = null,
    var obtainedToken: String? = null
)
