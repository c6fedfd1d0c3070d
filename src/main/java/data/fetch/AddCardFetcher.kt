/*
 * Runs the repository's add-card call on the provider's io dispatcher and returns its Result; if
 * the call throws, a failed Result is returned instead.
 */
package data.fetch

import app.error.DispatcherProvider
import app.usercards.AddCardResponse
import continuations.Repository
import kotlinx.coroutines.withContext

class AddCardFetcher(
    private val dispatcherProvider: DispatcherProvider,
    private val repository: Repository
) {
    suspend fun addCard(
        phoneNumber: String,
        cardPan: String,
        cardExpiration: String,
        cvv: String,
        confirmCode: String?
    ): Result<AddCardResponse> =
        withContext(dispatcherProvider.io) {
            try {
                // The repository's own Result passes through unchanged.
                repository.addCard(cardPan, cardExpiration, cvv, confirmCode)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
}
