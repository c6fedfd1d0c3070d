/*
 * A serializable error for one field; every property may be null.
 */
package ua.bridera.sdk.domain.model.error

import kotlinx.serialization.Serializable

@Serializable
data class FieldErrorModel(
    val fieldName: String?,
    val errorCode: String?,
    val errorMessage: String?
)
