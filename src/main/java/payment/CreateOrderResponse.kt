/*
 * Holds an order result in which every field is nullable, including banking details, amount
 * bounds, payment instruments and the transaction id.
 */
package payment

import ua.bridera.sdk.domain.model.createOrder.BankingDetails

data class CreateOrderResponse(
    val bankingDetails: BankingDetails?,
    val amount: Double?,
    val amountMin: Double?,
    val amountMax: Double?,
    val paymentInstruments: List<PaymentInstrument>?,
    val actionType: String?,
    val transactionId: Long?
)
