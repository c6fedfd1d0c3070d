package ua.bridera.sdk.data.model.payment

import kotlinx.serialization.Serializable
import ua.bridera.sdk.domain.model.error.BaseResponse

/**
 *  Payment response.
 */
@Serializable
internal data class PaymentResponseRaw(
    val actionType: String? = null,
    val action: String? = null,
    val status: String? = null,
    val actionContent: String? = null,
    val alternativeRedirectUrl: String? = null,
    val actionConfirm: String? = null
) : BaseResponse()
