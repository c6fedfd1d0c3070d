package ua.bridera.sdk.data.model.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ua.bridera.sdk.data.model.BrowserInfo

/**
 *  Payment request.
 */
@Serializable
internal data class PaymentRequestRaw(
    @SerialName("userPaymentInstrument")
    val paymentInstrument: SubmitPaymentInstrument,
    val browserInfo: BrowserInfo,
    val resultUrl: String = "easypay://dummy-payment-result-url"
)
