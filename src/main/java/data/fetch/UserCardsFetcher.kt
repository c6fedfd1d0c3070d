/*
 * Loads the user cards for a phone from the repository on the io dispatcher and returns the
 * repository's Result unchanged.
 */
package data.fetch

import app.error.DispatcherProvider
import continuations.Repository
import kotlinx.coroutines.withContext
import ua.bridera.sdk.domain.model.userCards.UserCard

class UserCardsFetcher(
    private val dispatcherProvider: DispatcherProvider,
    private val repository: Repository
) {
    suspend fun fetchUserCards(phone: String): Result<List<UserCard>> =
        withContext(dispatcherProvider.io) {
            try {
                repository.getUserCards(phone)
            } catch (e: Exception) {
                // Exceptions become a failed Result.
                Result.failure(e)
            }
        }
}
