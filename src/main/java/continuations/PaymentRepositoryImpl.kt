/*
 * Builds request bodies for payment, order, card and tokenization calls, sends them through
 * ApiClient, and maps the raw replies to domain models inside mapCatching. A thrown mapping error
 * becomes a failed Result, and an API failure passes through unchanged. Calls that send a body
 * sign the partner secret plus the body's JSON, while calls without a body hash the secret alone.
 * The secret is read again from DataStore on each call. Platform supplies browser info and wallet
 * availability, and createTokenization chains two calls.
 */
package continuations

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import comparators.toAddCardResponse
import comparators.toCreateOrderResult
import comparators.toPaymentResponse
import comparators.toSystemSettings
import comparators.toUserCards
import app.di.Platform
import app.error.ClientApiError
import app.error.lastPathSegment
import app.error.sha256Base64
import io.ktor.http.ContentType
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.plus
import kotlinx.serialization.json.Json
import app.network.ApiClient
import payment.PaymentInstrument
import app.serialization.toPaymentInstrument
import ua.bridera.sdk.data.model.createOrder.CreateOrderRequestRaw
import ua.bridera.sdk.data.model.createOrder.OrderRequestRaw
import ua.bridera.sdk.data.model.createOrder.UserInfoRaw
import ua.bridera.sdk.data.model.payment.PaymentRequestRaw
import ua.bridera.sdk.data.model.userCards.AddCardRequestRaw
import ua.bridera.sdk.data.model.userCards.CreateTokenizationRequestRaw
import ua.bridera.sdk.data.model.userCards.TokenizationUrlsRaw
import ua.bridera.sdk.domain.model.error.BaseResponse
import ua.bridera.sdk.domain.model.error.ErrorModel
import ua.bridera.sdk.domain.model.payment.PaymentResult
import app.payment.PreferenceReader
import app.payment.toIsoString
import app.visa.PanIssuerInfo
import app.visa.SystemSettings
import app.usercards.AddCardResponse
import payment.CreateOrderResponse
import ua.bridera.sdk.domain.model.payment.PaymentResponse
import ua.bridera.sdk.domain.model.userCards.UserCard

internal class PaymentRepositoryImpl(
    private val apiService: ApiClient,
    private val platform: Platform,
    private val configuredJson: Json,
    private val dataStore: DataStore<Preferences>,
) : Repository {

    /**
     * Returns an empty string rather than null when nothing is stored under the key, so callers
     * always have a String to pass to sha256Base64.
     */
    internal suspend fun getPartnerSecret(): String {
        return PreferenceReader.readString(dataStore, "pref_partner_secret", null).orEmpty()
    }

    /**
     * Returns null without reading DataStore when the platform reports Apple Pay unavailable, and
     * also returns null when no id is stored.
     */
    internal suspend fun getApplePayMerchantId(): String? {
        if (!platform.isApplePayAvailable()) return null
        return PreferenceReader.readString(dataStore, "pref_apple_merchant_id", null)
    }

    /**
     * A throw from toSystemSettings is caught by mapCatching and returned as a failed Result
     * instead of escaping.
     */
    override suspend fun getSystemSettingsLoadResult(): Result<SystemSettings> =
        apiService.getSystemSettings().mapCatching { raw ->
            raw.toSystemSettings()
        }

    override suspend fun createOrder(
        serviceKey: String,
        orderId: String,
        amount: Double,
        description: String,
        additionalItems: Map<String, String>?,
        phone: String?
    ): Result<CreateOrderResponse> {
        // A null phone leaves userInfo null, while additionalItems is passed through as given,
        // null included.
        val body = CreateOrderRequestRaw(
            order = OrderRequestRaw(
                serviceKey = serviceKey,
                orderId = orderId,
                amount = amount,
                description = description,
                additionalItems = additionalItems,
            ),
            browserInfo = platform.createBrowserInfo(),
            userInfo = phone?.let { UserInfoRaw(phone = it) }
        )
        val partnerSecret = getPartnerSecret()
        // The configured Json is the one the client sends the body with, so the signed text is
        // the text sent.
        val rawBody = configuredJson.encodeToString(CreateOrderRequestRaw.serializer(), body)
        // The request is signed with a hash of the partner secret followed by the serialized body
        val signature = sha256Base64(partnerSecret + rawBody)

        // The transform runs only on a successful reply, so the Google Pay and Apple Pay checks
        // happen after the order exists and not at all on failure.
        return apiService.createOrder(body, signature).mapCatching { raw ->
            raw.toCreateOrderResult(
                googlePayEnabled = platform.checkGooglePay(),
                applePayData = getApplePayMerchantId(),
            )
        }
    }

    override suspend fun getPanIssuerLoadResult(pan: String): Result<PanIssuerInfo> =
        apiService.getPanIssuer(pan).mapCatching { raw ->
            val issuer = raw.issuerInfo
            // If issuerInfo is null, the result is still a success, with name, icon, colorHex and
            // phone all null.
            PanIssuerInfo(
                name = issuer?.name,
                icon = issuer?.icon,
                colorHex = issuer?.colorHex,
                phone = issuer?.phone,
            )
        }

    override suspend fun makePayment(paymentInstrument: PaymentInstrument): Result<PaymentResponse> {
        // Uses the same signing scheme as createOrder, applied to the converted instrument and
        // fresh browser info.
        val body = PaymentRequestRaw(
            paymentInstrument = paymentInstrument.toPaymentInstrument(),
            browserInfo = platform.createBrowserInfo()
        )
        val partnerSecret = getPartnerSecret()
        val rawBody = configuredJson.encodeToString(PaymentRequestRaw.serializer(), body)
        val signature = sha256Base64(partnerSecret + rawBody)
        return apiService.payment(body, signature).mapCatching { raw ->
            raw.toPaymentResponse()
        }
    }

    override suspend fun getPaymentResult(): Result<PaymentResult> =
        apiService.getPaymentResult(null).mapCatching { raw ->
            PaymentResult(
                transactionId = raw.transactionId,
                paymentState = raw.paymentState,
                serviceId = raw.serviceId,
                serviceKey = raw.serviceKey,
                serviceDescription = raw.serviceDescription,
                categoryKey = raw.categoryKey,
                amount = raw.amount,
                commission = raw.commission,
            )
        }

    override suspend fun loadReceipt(
        receiptId: Int,
        amount: Double,
        contentType: ContentType
    ): Result<ByteArray> {
        // mapCatching with the identity keeps the bytes exactly as the client returned them.
        return apiService.getReceipt(receiptId, amount, contentType).mapCatching { it }
    }

    override suspend fun getUserCards(userId: String): Result<List<UserCard>> {
        // There is no body here, so only the secret is hashed, and userId is not part of the
        // signed text.
        val signature = sha256Base64(getPartnerSecret())
        return apiService.getUserCards(userId, signature).mapCatching { raw ->
            raw.toUserCards()
        }
    }

    override suspend fun addCard(
        cardNumber: String,
        expire: String,
        cvv: String,
        confirmCode: String?,
    ): Result<AddCardResponse> {
        // The arguments are positional, so their order must follow AddCardRequestRaw's
        // constructor. Swapping two String parameters would compile and silently send the wrong
        // fields.
        val body = AddCardRequestRaw(
            cardNumber,
            expire,
            cvv,
            confirmCode,
            platform.createBrowserInfo()
        )

        val partnerSecret = getPartnerSecret()
        val rawBody = configuredJson.encodeToString(AddCardRequestRaw.serializer(), body)
        val signature = sha256Base64(partnerSecret + rawBody)
        return apiService.activateTokenCard(body, signature).mapCatching { raw ->
            raw.toAddCardResponse()
        }
    }

    override suspend fun removeCard(userId: String, cardGuid: String): Result<BaseResponse?> {
        // Like getUserCards, this signs the secret alone, and neither userId nor cardGuid is
        // covered by the signature.
        val signature = sha256Base64(getPartnerSecret())
        return apiService.deleteTokenCard(userId, cardGuid, signature).mapCatching { it }
    }

    override suspend fun createTokenization(
        phone: String,
        notifyUrl: String?,
    ): Result<BaseResponse> {
        val body = CreateTokenizationRequestRaw(
            phone = phone,
            expire = Clock.System.now().plus(20, DateTimeUnit.MINUTE).toIsoString(),
            urls = notifyUrl?.let { TokenizationUrlsRaw(notify = it) },
        )
        val partnerSecret = getPartnerSecret()
        val rawBody = configuredJson.encodeToString(CreateTokenizationRequestRaw.serializer(), body)
        val signature = sha256Base64(partnerSecret + rawBody)
        // getOrNull discards the first call's failure cause. An error reply, a null forwardUrl and
        // an unparsable URL all end in the same ClientApiError below.
        val initResponse = apiService.createTokenCard(body, signature).getOrNull()

        // This throws instead of returning a failed Result, so callers that only inspect the
        // Result must also catch ClientApiError.
        val orderId = initResponse?.forwardUrl.lastPathSegment()
            ?: throw ClientApiError(ErrorModel("orderId should not be null"))
        // The second request is signed with the secret alone, and its Result is returned unmapped.
        val cardInfoSignature = sha256Base64(getPartnerSecret())
        return apiService.getTokenCardInfo(orderId, cardInfoSignature)
    }
}
