/*
 * A serializable backend error, with custom serializers for its code and message.
 */
package ua.bridera.sdk.domain.model.error

import app.error.serializer.ErrorCodeSerializer
import app.error.serializer.ErrorMessageSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ErrorModel(
    @Serializable(ErrorCodeSerializer::class)
    val errorCode: String? = null,
    val clientErrorCode: String? = null,
    val title: String? = null,
    val description: String? = null,
    @Serializable(ErrorMessageSerializer::class)
    val errorMessage: String? = null,
    val message: String? = null,
    val fieldErrors: List<FieldErrorModel>? = null
) {
    /**
     * Takes the first non-null of errorMessage, message, description and title, else errorCode, or
     * empty when that is null too; with only title and errorCode set, the title is shown.
     */
    val displayMessage: String
        get() = errorMessage ?: message ?: description ?: title ?: errorCode.orEmpty()
}
