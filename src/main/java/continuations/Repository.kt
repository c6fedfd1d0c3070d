/*
 * Declares the suspend calls the SDK screens make to the backend. These cover settings, order
 * creation, the issuer lookup for a PAN, payment and its result, and receipt download. They also
 * cover listing, adding and removing saved cards, and tokenization. Each call returns a Result, so
 * callers handle both success and failure through it.
 */
package continuations

import app.usercards.AddCardResponse
import app.visa.PanIssuerInfo
import app.visa.SystemSettings
import io.ktor.http.ContentType
import payment.CreateOrderResponse
import payment.PaymentInstrument
import ua.bridera.sdk.domain.model.error.BaseResponse
import ua.bridera.sdk.domain.model.payment.PaymentResponse
import ua.bridera.sdk.domain.model.payment.PaymentResult
import ua.bridera.sdk.domain.model.userCards.UserCard

/**
 * The backend calls, signed and mapped to domain models (PaymentRepositoryImpl).
 */
interface Repository {
    suspend fun getSystemSettingsLoadResult(): Result<SystemSettings>

    suspend fun createOrder(
        serviceKey: String,
        orderId: String,
        amount: Double,
        description: String,
        additionalItems: Map<String, String>?,
        phone: String?,
    ): Result<CreateOrderResponse>

    suspend fun getPanIssuerLoadResult(pan: String): Result<PanIssuerInfo>

    suspend fun makePayment(paymentInstrument: PaymentInstrument): Result<PaymentResponse>

    suspend fun getPaymentResult(): Result<PaymentResult>

    suspend fun loadReceipt(receiptId: Int, amount: Double, contentType: ContentType): Result<ByteArray>

    suspend fun getUserCards(userId: String): Result<List<UserCard>>

    /**
     * confirmCode is nullable, so a call may leave the confirmation code out.
     */
    suspend fun addCard(cardNumber: String, expire: String, cvv: String, confirmCode: String?): Result<AddCardResponse>

    /**
     * Even a successful result may carry a null response.
     */
    suspend fun removeCard(userId: String, cardGuid: String): Result<BaseResponse?>

    suspend fun createTokenization(phone: String, notifyUrl: String?): Result<BaseResponse>
}
