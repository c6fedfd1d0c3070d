/*
 * Maps a raw payment response into PaymentResponse, copying every field as is except actionType,
 * which becomes "unknown" when the raw value is null.
 */
package comparators

import ua.bridera.sdk.data.model.payment.PaymentResponseRaw
import ua.bridera.sdk.domain.model.payment.PaymentResponse

internal fun PaymentResponseRaw.toPaymentResponse(): PaymentResponse {

    return PaymentResponse(
        actionType = this.actionType ?: "unknown",
        action = this.action,
        status = this.status,
        actionContent = this.actionContent,
        alternativeRedirectUrl = this.alternativeRedirectUrl,
        actionConfirm = this.actionConfirm
    )
}
