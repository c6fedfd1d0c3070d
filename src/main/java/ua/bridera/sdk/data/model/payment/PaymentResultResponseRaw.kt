/*
 * Holds a payment result decoded from JSON as a serializable subtype of BaseResponse. Transaction
 * id, payment state, amount and commission are required, while the service and category fields may
 * be absent.
 */
package ua.bridera.sdk.data.model.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ua.bridera.sdk.domain.model.error.BaseResponse

/**
 * When their keys are absent, the four nullable service and category fields default to null, and a
 * missing amount or commission fails decoding.
 */
@Serializable
data class PaymentResultResponseRaw(
    @SerialName("transactionId")
    val transactionId: Int,
    @SerialName("paymentState")
    val paymentState: String,
    @SerialName("serviceKey")
    val serviceKey: String? = null,
    @SerialName("serviceId")
    val serviceId: Int? = null,
    @SerialName("serviceDescription")
    val serviceDescription: String? = null,
    @SerialName("categoryKey")
    val categoryKey: String? = null,
    @SerialName("amount")
    val amount: Double,
    @SerialName("commission")
    val commission: Double
) : BaseResponse()
