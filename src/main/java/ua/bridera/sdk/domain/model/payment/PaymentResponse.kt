/*
 * Serializable payment response: a required actionType and nullable action, plus four optional
 * strings defaulting to null when absent from input.
 */
package ua.bridera.sdk.domain.model.payment

import kotlinx.serialization.Serializable

@Serializable
data class PaymentResponse(
    val actionType: String,
    val action: String?,
    val status: String? = null,
    val actionContent: String? = null,
    val alternativeRedirectUrl: String? = null,
    val actionConfirm: String? = null
) {

    companion object{

    }

}
