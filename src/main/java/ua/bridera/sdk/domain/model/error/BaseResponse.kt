/*
 * An open serializable base for responses that carry an optional error.
 */
package ua.bridera.sdk.domain.model.error

import kotlinx.serialization.Serializable

@Serializable
open class BaseResponse(
    val error: ErrorModel? = null
)
