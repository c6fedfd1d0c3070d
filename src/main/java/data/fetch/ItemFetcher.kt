package data.fetch

import app.error.SdkResult
import continuations.Repository
import kotlinx.coroutines.withContext

class ItemFetcher(
    private val dispatcherProvider: SdkResult,
    private val repository: Repository
) {
    suspend fun fetchItem(
        param1: String,
        param2: String,
        param3: String,
        param4: String,
        param5: String
    ): Result<Any?> =
        withContext(dispatcherProvider.io) {
            // Runs on the io dispatcher; any Exception from the repository is returned as a failed
            // Result instead of propagating to the caller.
            try {
                repository.addCard(param2, param3, param4, param5)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
}
