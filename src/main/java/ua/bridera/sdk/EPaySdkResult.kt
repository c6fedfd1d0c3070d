package ua.bridera.sdk

import kotlinx.serialization.Serializable
import ua.bridera.sdk.domain.model.payment.PaymentResult

/**
 * Defaulted fields may be missing from the JSON. paymentResult crosses the Intent through
 * PaymentResult.serializer().
 */
@Serializable
class EPaySdkResult(
    val succeed: Boolean,
    val isCanceled: Boolean = false,
    val paymentResult: PaymentResult? = null,
    val code: String? = null,
    val message: String? = null
) {
    override fun toString() =
        "succeed: $succeed, isCanceled: $isCanceled, code: $code, message: $message, paymentResult: ($paymentResult)"
}
