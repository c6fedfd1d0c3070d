package data.fetch

import app.error.DispatcherProvider
import continuations.Repository
import kotlinx.coroutines.withContext
import ua.bridera.sdk.domain.model.error.BaseResponse

class PairFetcher(
    private val dispatcherProvider: DispatcherProvider,
    private val repository: Repository
) {
    /**
     * Runs on the io dispatcher; any Exception from removeCard is turned into a failed Result for
     * the caller.
     */
    suspend fun fetchPair(param1: String, param2: String): Result<BaseResponse?> =
        withContext(dispatcherProvider.io) {
            try {
                repository.removeCard(param1, param2)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
}
