/*
 * A UI event to show the result screen for a non-null payment result.
 */
package events

import ua.bridera.sdk.domain.model.payment.PaymentResult

data class ShowResultScreenEvent(val result: PaymentResult) : UiEvent() {
    override fun toString(): String = "ShowResultScreen(result=$result)"
}
