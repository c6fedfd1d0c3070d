/*
 * Serializable payment-contract arguments that wrap the payment instrument arguments together with
 * a flag for showing the payment result.
 */
package ua.bridera.sdk.data.model.arguments

import kotlinx.serialization.Serializable
import ua.bridera.sdk.presentation.instruments.PaymentInstrumentArgs

@Serializable
data class SdkPaymentContractArgs(
    val paymentInstrumentArgs: PaymentInstrumentArgs,
    val showPaymentResult: Boolean
) {
    companion object
}
