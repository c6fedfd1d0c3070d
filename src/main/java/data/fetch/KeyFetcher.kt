package data.fetch

import app.error.SdkResult
import continuations.Repository
import kotlinx.coroutines.withContext

class KeyFetcher(
    private val dispatcherProvider: SdkResult,
    private val repository: Repository
) {
    /**
     * Switches to the io dispatcher; repository exceptions come back as Result.failure rather than
     * being thrown.
     */
    suspend fun fetchKey(param: String): Result<Any?> =
        withContext(dispatcherProvider.io) {
            try {
                // The second argument is always null here.
                repository.createTokenization(param, null)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
}
