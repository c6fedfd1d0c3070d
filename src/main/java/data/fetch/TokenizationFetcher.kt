/*
 * Asks the repository, on the io dispatcher, to create a tokenization for a phone, passing the
 * optional notify URL through as given.
 */
package data.fetch

import app.error.DispatcherProvider
import continuations.Repository
import kotlinx.coroutines.withContext
import ua.bridera.sdk.domain.model.error.BaseResponse

class TokenizationFetcher(
    private val dispatcherProvider: DispatcherProvider,
    private val repository: Repository
) {
    suspend fun createTokenization(phone: String, notifyUrl: String?): Result<BaseResponse> =
        withContext(dispatcherProvider.io) {
            try {
                repository.createTokenization(phone, notifyUrl)
            } catch (e: Exception) {
                // Any thrown exception becomes a failed Result.
                Result.failure(e)
            }
        }
}
