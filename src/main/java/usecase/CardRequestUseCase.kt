package usecase

import app.error.DispatcherProvider
import continuations.Repository
import kotlinx.coroutines.withContext

/**
 * Передаёт данные карты, сумму, валюту и параметры мерчанта в [Repository]
 * на IO-диспетчере. Исключение из репозитория возвращается как неуспешный [Result].
 */
class CardRequestUseCase(
    private val dispatcherProvider: DispatcherProvider,
    private val repository: Repository,
) {

    /**
     * The call runs on the io dispatcher, so it is safe to invoke from the main thread.
     */
    suspend operator fun invoke(
        pan: String,
        expire: String,
        amount: Double,
        currency: String,
        merchantParams: Map<String, String>?,
        cardGuid: String?,
    ) = withContext(dispatcherProvider.io) {
        try {
            repository.createOrder(
                card = pan,
                expire = expire,
                amount = amount,
                currency = currency,
                merchantParams = merchantParams,
                cardGuid = cardGuid
            )
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
