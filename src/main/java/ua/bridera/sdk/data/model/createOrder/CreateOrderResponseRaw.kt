/*
 * Holds the decoded body of an order-creation response through kotlinx.serialization, extending
 * BaseResponse. Each field is nullable with a null default, so a key missing from the JSON decodes
 * to null instead of making decoding fail.
 */
package ua.bridera.sdk.data.model.createOrder

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ua.bridera.sdk.domain.model.error.BaseResponse

@Serializable
data class CreateOrderResponseRaw(
    @SerialName("bankingDetails")
    val bankingDetails: BankingDetailsRaw? = null,
    @SerialName("amount")
    val amount: Double? = null,
    @SerialName("amountMin")
    val amountMin: Double? = null,
    @SerialName("amountMax")
    val amountMax: Double? = null,
    @SerialName("paymentInstrumentsTypes")
    val paymentInstrumentsTypes: List<PaymentInstrumentTypeRaw>? = null,
    @SerialName("actionType")
    val actionType: String? = null,
    @SerialName("transactionId")
    val transactionId: Long? = null,
    @SerialName("forwardUrl")
    val forwardUrl: String? = null,
    @SerialName("authorizationCode")
    val authorizationCode: String? = null,
    @SerialName("retrievalReferenceNo")
    val retrievalReferenceNo: String? = null
) : BaseResponse() {
    companion object {}
}
