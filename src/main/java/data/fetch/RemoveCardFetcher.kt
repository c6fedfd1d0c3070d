/*
 * Removes a card by phone and card guid through the repository on the io dispatcher, returning a
 * Result whose success value may be null.
 */
package data.fetch

import app.error.DispatcherProvider
import continuations.Repository
import kotlinx.coroutines.withContext
import ua.bridera.sdk.domain.model.error.BaseResponse

class RemoveCardFetcher(
    private val dispatcherProvider: DispatcherProvider,
    private val repository: Repository
) {
    suspend fun removeCard(phone: String, cardGuid: String): Result<BaseResponse?> =
        withContext(dispatcherProvider.io) {
            try {
                repository.removeCard(phone, cardGuid)
            } catch (e: Exception) {
                // Exceptions become a failed Result.
                Result.failure(e)
            }
        }
}
