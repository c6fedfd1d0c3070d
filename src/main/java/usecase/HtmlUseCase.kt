/*
 * Loads a payment receipt as HTML bytes from the repository on the IO dispatcher and turns them
 * into a string, reporting any thrown exception as a failed Result.
 */
package usecase

import app.error.DispatcherProvider
import continuations.Repository
import io.ktor.http.ContentType
import kotlinx.coroutines.withContext

/**
 * Handles logic for rendering payment HTML
 */
class HtmlUseCase(
    private val dispatcherProvider: DispatcherProvider,
    private val repository: Repository
) {
    suspend fun renderHtml(
        paymentId: Int,
        amount: Double
    ): Result<String> = withContext(dispatcherProvider.io) {
        try {
            // A failed Result from loadReceipt passes through map unchanged, and only a successful
            // body is decoded as UTF-8 text.
            repository
                .loadReceipt(paymentId, amount, ContentType.Text.Html)
                .map { it.decodeToString() }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
