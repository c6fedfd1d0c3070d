/*
 * Submits a payment instrument to the repository on the IO dispatcher.
 */
package usecase

import app.error.DispatcherProvider
import continuations.Repository
import kotlinx.coroutines.withContext
import payment.PaymentInstrument

/**
 * Handles the payment request
 */
class PaymentUseCase(
    private val dispatcherProvider: DispatcherProvider,
    private val repository: Repository
) {

    suspend fun pay(request: PaymentInstrument) = withContext(dispatcherProvider.io) {
        // An exception thrown by makePayment is returned as a failed Result instead of reaching
        // the caller.
        try {
            repository.makePayment(paymentInstrument = request)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

}
