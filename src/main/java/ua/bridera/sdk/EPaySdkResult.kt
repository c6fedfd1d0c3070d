package ua.bridera.sdk

import app.payment2.PaymentResultSerializer
import kotlinx.serialization.Serializable
import ua.bridera.sdk.domain.model.payment.PaymentResult

/**
 * Defaulted fields may be missing from the JSON. paymentResult crosses the Intent through
 * PaymentResultSerializer.
 */
@Serializable
class EPaySdkResult(
    val succeed: Boolean,
    val isCanceled: Boolean = false,
    @Serializable(PaymentResultSerializer::class)
    val paymentResult: PaymentResult? = null,
    val code: String? = null,
    val message: String? = null
) {
    override fun toString() =
        "succeed: $succeed, isCanceled: $isCanceled, code: $code, message: $message, paymentResult: ($paymentResult)"
}
