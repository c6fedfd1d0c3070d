package usecase

import app.error.DispatcherProvider
import continuations.Repository
import kotlinx.coroutines.withContext

/**
 * Передаёт данные заказа (ключ услуги, номер, сумму, описание, доп. поля, телефон) в [Repository]
 * на IO-диспетчере. Исключение из репозитория возвращается как неуспешный [Result].
 */
class CreateOrderUseCase(
    private val dispatcherProvider: DispatcherProvider,
    private val repository: Repository,
) {

    /**
     * The call runs on the io dispatcher, so it is safe to invoke from the main thread.
     */
    suspend operator fun invoke(
        serviceKey: String,
        orderId: String,
        amount: Double,
        description: String,
        additionalItems: Map<String, String>?,
        phone: String?,
    ) = withContext(dispatcherProvider.io) {
        // Named arguments pin serviceKey, orderId and description, three Strings that could
        // otherwise be swapped without any error.
        try {
            repository.createOrder(
                serviceKey = serviceKey,
                orderId = orderId,
                amount = amount,
                description = description,
                additionalItems = additionalItems,
                phone = phone
            )
        } catch (e: Exception) {
            // Only Exception is caught, so Errors still propagate to the caller.
            Result.failure(e)
        }
    }
}
