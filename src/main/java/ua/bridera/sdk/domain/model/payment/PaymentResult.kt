/*
 * Serializable payment outcome carrying a transaction id, state, optional service and category
 * details, and amount and commission, from which a total paid and a readable string are derived.
 */
package ua.bridera.sdk.domain.model.payment

import kotlinx.serialization.Serializable

@Serializable
class PaymentResult(
    val transactionId: Int,
    val paymentState: String,
    val serviceKey: String? = null,
    val serviceId: Int? = null,
    val serviceDescription: String? = null,
    val categoryKey: String? = null,
    val amount: Double,
    val commission: Double
) {

    /**
     * Has no backing field, so it is not serialized; it is recomputed on each read, e.g. amount
     * 100.0 and commission 2.5 give 102.5.
     */
    val totalPayed: Double
        get() = amount + commission

    override fun toString(): String = buildString {
        append("transactionId: ${transactionId}, ")
        append("paymentState: ${paymentState}, ")
        append("serviceKey: ${serviceKey}, ")
        append("serviceId: ${serviceId}, ")
        append("serviceDescription: ${serviceDescription}, ")
        append("categoryKey: ${categoryKey}, ")
        append("amount: ${amount}, ")
        append("commission: ${commission}")

    }

    companion object {

    }

}
