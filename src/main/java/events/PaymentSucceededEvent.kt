/*
 * A UI event for a successful payment; its result may be null.
 */
package events

import ua.bridera.sdk.domain.model.payment.PaymentResult

data class PaymentSucceededEvent(val result: PaymentResult?) : UiEvent() {
    override fun toString(): String = "PaymentResultSucceed(result=$result)"
}
