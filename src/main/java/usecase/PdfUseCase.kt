/*
 * Loads a receipt as PDF bytes on the IO dispatcher and saves them through the platform to
 * downloads, naming the file after the payment id.
 */
package usecase

import app.di.Platform
import app.error.DispatcherProvider
import continuations.Repository
import io.ktor.http.ContentType
import kotlinx.coroutines.withContext

/**
 * Handles logic for generating and saving payment PDF
 */
class PdfUseCase(
    private val dispatcherProvider: DispatcherProvider,
    private val repository: Repository,
    private val platform: Platform
) {
    suspend fun generatePdf(
        paymentId: Int,
        amount: Double
    ): Result<String> = withContext(dispatcherProvider.io) {
        try {
            // runCatching covers both steps: getOrThrow rethrows a failed load, so nothing is
            // saved, and that error or one from saveToDownloads becomes a failed Result.
            runCatching {
                val bytes = repository.loadReceipt(
                    paymentId,
                    amount,
                    ContentType.Application.Pdf
                ).getOrThrow()

                // Payment id 42 gives the file name EasyPay_id42.pdf; the success value is the
                // String that saveToDownloads returns.
                platform.saveToDownloads(
                    "EasyPay_id$paymentId.pdf",
                    bytes
                )
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
