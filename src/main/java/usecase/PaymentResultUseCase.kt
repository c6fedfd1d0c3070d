/*
 * Fetches the payment result from the repository on the IO dispatcher and returns whatever
 * getPaymentResult gives; exceptions are not caught here.
 */
package usecase

import app.error.DispatcherProvider
import continuations.Repository
import kotlinx.coroutines.withContext

/**
 * Handles the payment result fetch
 */
class PaymentResultUseCase(
    private val dispatcherProvider: DispatcherProvider,
    private val repository: Repository
) {

    suspend fun fetch() = withContext(dispatcherProvider.io) {
        repository.getPaymentResult()
    }

}
