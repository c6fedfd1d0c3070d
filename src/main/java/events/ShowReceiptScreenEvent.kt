package events

import ua.bridera.sdk.domain.model.payment.PaymentResult

data class ShowReceiptScreenEvent(val result: PaymentResult) : OffsetMappingBase() {
    /**
     * Only the text label is replaced; equality and hashing still come from result.
     */
    override fun toString(): String = "ShowReceiptScreen(result=$result)"
}
