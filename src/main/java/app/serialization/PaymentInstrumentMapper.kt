/*
 * Converts a PaymentInstrument into the matching SubmitPaymentInstrument subtype by its instrument
 * type, checking that each field the chosen subtype needs is non-null and throwing
 * IllegalArgumentException when one is not.
 */
package app.serialization

import payment.PaymentInstrument
import ua.bridera.sdk.data.model.payment.SubmitCardInstrument
import ua.bridera.sdk.data.model.payment.SubmitGPayApplePayInstrument
import ua.bridera.sdk.data.model.payment.SubmitPaymentInstrument
import ua.bridera.sdk.data.model.payment.SubmitStoredCardInstrument
import ua.bridera.sdk.data.model.payment.UnknownInstrument

/**
 * Both sides of each match are lowercased, so "CARD", "card" and "Card" all pick the card branch;
 * any type not matched becomes UnknownInstrument with only the id and type, and no field is
 * checked.
 */
fun PaymentInstrument.toPaymentInstrument(): SubmitPaymentInstrument {
    // A stored card is sent with instrumentType "Card" rather than the incoming value, and for
    // GooglePay or ApplePay the token must already be in obtainedToken or the call throws.
    return when (instrumentType.lowercase()) {
        "Card".lowercase() -> SubmitCardInstrument(
            instrumentId = instrumentId,
            instrumentType = instrumentType,
            pan = pan ?: throw IllegalArgumentException("INVALID PAN"),
            expire = expireDate ?: throw IllegalArgumentException("INVALID EXPIRE DATE"),
            cvv = cvv ?: throw IllegalArgumentException("INVALID CVV"),
            isSaveCard = saveCard
        )
        "StoredCard".lowercase() -> SubmitStoredCardInstrument(
            instrumentId = instrumentId,
            instrumentType = "Card",
            cardGuid = cardGuid ?: throw IllegalArgumentException("INVALID GUID"),
            expire = expireDate ?: throw IllegalArgumentException("INVALID EXPIRE DATE"),
            cvv = cvv ?: throw IllegalArgumentException("INVALID CVV")
        )
        "GooglePay".lowercase(), "ApplePay".lowercase() -> SubmitGPayApplePayInstrument(
            instrumentId = instrumentId,
            instrumentType = instrumentType,
            token = obtainedToken ?: throw IllegalArgumentException("card token from GPay/ApplePay need to be obtained " +
                    "before payment")
        )
        else -> UnknownInstrument(instrumentId = instrumentId, instrumentType = instrumentType)
    }
}
