/*
 * Wraps two Ktor HTTP clients in suspend calls to a merchant host and, for the card issuer lookup,
 * a cabinet host, and each call returns a Kotlin Result instead of throwing. Every call builds its
 * URL from the endpoints object, sends a request with Accept pinned to one media type, and decodes
 * the body into a raw response model. A decoded body whose error field is set is thrown as an
 * AuthApiError inside the try. That error and every other exception go through mapFailure, which
 * turns them into a network, server, client or auth error, except a cancellation, which is
 * rethrown. The class keeps no mutable state of its own, so the calls need no particular order.
 */
package app.network

import app.di.ApiEndpoints
import app.error.AuthApiError
import app.error.ClientApiError
import app.error.NetworkApiError
import app.error.ServerApiError
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.http.content.NullBody
import io.ktor.serialization.ContentConvertException
import io.ktor.util.reflect.typeInfo
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.serialization.SerializationException
import ua.bridera.sdk.data.model.PanIssuerResponseRaw
import ua.bridera.sdk.data.model.SystemSettingsResponseRaw
import ua.bridera.sdk.data.model.createOrder.CreateOrderRequestRaw
import ua.bridera.sdk.data.model.payment.PaymentRequestRaw
import ua.bridera.sdk.data.model.payment.PaymentResultResponseRaw
import ua.bridera.sdk.data.model.payment.PaymentResponseRaw
import ua.bridera.sdk.data.model.createOrder.CreateOrderResponseRaw
import ua.bridera.sdk.data.model.userCards.AddCardRequestRaw
import ua.bridera.sdk.data.model.userCards.AddCardResponseRaw
import ua.bridera.sdk.data.model.userCards.CreateTokenizationRequestRaw
import ua.bridera.sdk.data.model.userCards.CreateTokenizationResponseRaw
import ua.bridera.sdk.data.model.userCards.UserCardsResponseRaw
import ua.bridera.sdk.domain.model.error.BaseResponse
import ua.bridera.sdk.domain.model.error.ErrorModel

/**
 * client serves every JSON call and any receipt not asked for as exactly text/html, and htmlClient
 * serves only that HTML case. endpoints is cast to ApiEndpoints in each method to reach
 * merchantUrl, or cabinetUrl for the issuer lookup.
 */
internal class ApiClient(
    private val client: HttpClient,
    private val htmlClient: HttpClient,
    private val endpoints: Endpoints,
) {

    suspend fun getSystemSettings(): Result<SystemSettingsResponseRaw> {
        // The URL is built before the try, so anything thrown here, the cast included, leaves the
        // method as an exception rather than as a failed Result.
        val requestUrl = EndpointUrls.buildUrl((endpoints as ApiEndpoints).merchantUrl, "/api/system/settings")

        return try {
            val httpResponse: HttpResponse = client.request {
                method = HttpMethod.Get
                url(requestUrl)
                contentType(ContentType.Application.Json)
                // Any Accept value the client adds by default is dropped first, so the request
                // carries JSON as its only Accept value.
                headers.remove(HttpHeaders.Accept)
                headers.set(HttpHeaders.Accept, ContentType.Application.Json.toString())
            }

            // Content-Length "0" parses to 0L and takes the empty branch. A missing header, as
            // with a chunked reply, or an unparsable one such as "abc" gives null, which is not
            // 0L, so the body is decoded.
            if (httpResponse.headers[HttpHeaders.ContentLength]?.toLongOrNull() == 0L) {
                null as SystemSettingsResponseRaw
            } else {
                val response = httpResponse.body<SystemSettingsResponseRaw>()
                // A reply can decode cleanly and still carry an error object. Throwing here sends
                // it through the same catch, where mapFailure returns the AuthApiError unchanged.
                response.error?.let { throw AuthApiError(error = it) }
                response
            }.let { Result.success(it) }

        } catch (th: Throwable) {
            // mapFailure may rethrow instead of returning, so a cancelled coroutine leaves this
            // method by exception and not as Result.failure.
            Result.failure(mapFailure(th))
        }
    }

    suspend fun createOrder(
        payload: CreateOrderRequestRaw?,
        sign: String,
    ): Result<CreateOrderResponseRaw> {
        val requestUrl = EndpointUrls.buildUrl((endpoints as ApiEndpoints).merchantUrl, "/api/merchant/createOrder")

        return try {
            val httpResponse: HttpResponse = client.request {
                method = HttpMethod.Post
                url(requestUrl)
                if (payload == null) {
                    // A null payload is passed as NullBody together with the request type's info,
                    // so the content converter gets a typed null instead of no body at all.
                    setBody(NullBody, typeInfo<CreateOrderRequestRaw>())
                } else {
                    setBody(payload)
                }
                // The signature is sent exactly as the caller passed it, and this client never
                // computes or checks it.
                header("Sign", sign)
                contentType(ContentType.Application.Json)
                headers.remove(HttpHeaders.Accept)
                headers.set(HttpHeaders.Accept, ContentType.Application.Json.toString())
            }

            if (httpResponse.headers[HttpHeaders.ContentLength]?.toLongOrNull() == 0L) {
                null as CreateOrderResponseRaw
            } else {
                val response = httpResponse.body<CreateOrderResponseRaw>()
                response.error?.let { throw AuthApiError(error = it) }
                response
            }.let { Result.success(it) }

        } catch (th: Throwable) {
            Result.failure(mapFailure(th))
        }
    }

    suspend fun getPanIssuer(pan: String): Result<PanIssuerResponseRaw> {
        // This is the only call that goes to cabinetUrl, and it sends no Sign header.
        val requestUrl = EndpointUrls.buildUrl(
            host = (endpoints as ApiEndpoints).cabinetUrl,
            path = "payment-cards/issuer"
        )

        return try {
            val httpResponse: HttpResponse = client.request {
                method = HttpMethod.Get
                url(requestUrl)
                // The card number goes in the query string, and Ktor's URL builder encodes it.
                parameter("pan", pan)
                contentType(ContentType.Application.Json)
                headers.remove(HttpHeaders.Accept)
                headers.set(HttpHeaders.Accept, ContentType.Application.Json.toString())
            }

            if (httpResponse.headers[HttpHeaders.ContentLength]?.toLongOrNull() == 0L) {
                null as PanIssuerResponseRaw
            } else {
                val response = httpResponse.body<PanIssuerResponseRaw>()
                response.error?.let { throw AuthApiError(error = it) }
                response
            }.let { Result.success(it) }

        } catch (th: Throwable) {
            Result.failure(mapFailure(th))
        }
    }

    suspend fun payment(
        payload: PaymentRequestRaw?,
        sign: String,
    ): Result<PaymentResponseRaw> {
        // Same request shape as createOrder: a POST with a typed null or a JSON payload plus a
        // Sign header.
        val requestUrl = EndpointUrls.buildUrl((endpoints as ApiEndpoints).merchantUrl, "/api/merchant/payment")

        return try {
            val httpResponse: HttpResponse = client.request {
                method = HttpMethod.Post
                url(requestUrl)
                if (payload == null) {
                    setBody(NullBody, typeInfo<PaymentRequestRaw>())
                } else {
                    setBody(payload)
                }
                header("Sign", sign)
                contentType(ContentType.Application.Json)
                headers.remove(HttpHeaders.Accept)
                headers.set(HttpHeaders.Accept, ContentType.Application.Json.toString())
            }

            if (httpResponse.headers[HttpHeaders.ContentLength]?.toLongOrNull() == 0L) {
                null as PaymentResponseRaw
            } else {
                val response = httpResponse.body<PaymentResponseRaw>()
                response.error?.let { throw AuthApiError(error = it) }
                response
            }.let { Result.success(it) }

        } catch (th: Throwable) {
            Result.failure(mapFailure(th))
        }
    }

    suspend fun getPaymentResult(sign: String?): Result<PaymentResultResponseRaw> {
        val requestUrl = EndpointUrls.buildUrl((endpoints as ApiEndpoints).merchantUrl, "/api/payment/result")

        return try {
            val httpResponse: HttpResponse = client.request {
                method = HttpMethod.Get
                url(requestUrl)
                // The Sign header is optional here. With a null sign the request goes out without
                // it.
                if (sign != null) {
                    header("Sign", sign)
                }
                contentType(ContentType.Application.Json)
                headers.remove(HttpHeaders.Accept)
                headers.set(HttpHeaders.Accept, ContentType.Application.Json.toString())
            }

            if (httpResponse.headers[HttpHeaders.ContentLength]?.toLongOrNull() == 0L) {
                null as PaymentResultResponseRaw
            } else {
                val response = httpResponse.body<PaymentResultResponseRaw>()
                response.error?.let { throw AuthApiError(error = it) }
                response
            }.let { Result.success(it) }

        } catch (th: Throwable) {
            Result.failure(mapFailure(th))
        }
    }

    suspend fun getReceipt(
        receiptId: Int,
        amount: Double,
        responseType: ContentType,
    ): Result<ByteArray> {
        // For HTML receipts use htmlClient
        val selectedClient: HttpClient = when {
            // ContentType equality compares the type, the subtype and the parameters, so text/html
            // selects htmlClient, but "text/html; charset=UTF-8" does not and falls through to
            // client.
            responseType == ContentType.Text.Html -> htmlClient
            else -> client
        }
        val requestUrl = EndpointUrls.buildUrl((endpoints as ApiEndpoints).merchantUrl, "/api/payment/getReceipt")

        // The Result from this try is passed to mapCatching. A success has its bytes copied, a
        // failure is returned unchanged, and an exception thrown while copying would itself become
        // a failure.
        return try {
            val httpResponse: HttpResponse = selectedClient.request {
                method = HttpMethod.Get
                url(requestUrl)
                parameter("receiptId", receiptId)
                // Ktor writes the value with toString, so 12.5 is sent as "12.5", 100.0 as "100.0"
                // and 10000000.0 as "1.0E7".
                parameter("amount", amount)
                contentType(responseType)
                headers.remove(HttpHeaders.Accept)
                // Both Content-Type and Accept follow responseType, so a PDF receipt asks for
                // application/pdf and an HTML receipt asks for text/html.
                headers.set(HttpHeaders.Accept, responseType.toString())
            }

            // A status check is made here because the body is read as raw bytes with no error
            // field to inspect. The ResponseException lets mapFailure try to read a BaseResponse
            // error from the reply.
            if (!httpResponse.status.isSuccess()) throw ResponseException(httpResponse, "")
            if (httpResponse.headers[HttpHeaders.ContentLength]?.toLongOrNull() == 0L) {
                null as ByteArray
            } else {
                // Receipt bytes are returned as they arrive.
                httpResponse.body<ByteArray>()
            }.let { Result.success(it) }

        } catch (th: Throwable) {
            Result.failure(mapFailure(th))
        }.mapCatching { it.copyOf() }  // Create a deep copy
    }

    suspend fun getUserCards(
        phone: String,
        sign: String,
    ): Result<UserCardsResponseRaw> {
        // Same pattern as the other JSON calls. The phone number goes in the query string and the
        // signature in a header.
        val requestUrl = EndpointUrls.buildUrl((endpoints as ApiEndpoints).merchantUrl, "/api/merchant/tokenCards/get")

        return try {
            val httpResponse: HttpResponse = client.request {
                method = HttpMethod.Get
                url(requestUrl)
                // The phone string is sent as given, with only URL encoding applied by Ktor.
                parameter("phone", phone)
                header("Sign", sign)
                contentType(ContentType.Application.Json)
                headers.remove(HttpHeaders.Accept)
                headers.set(HttpHeaders.Accept, ContentType.Application.Json.toString())
            }

            if (httpResponse.headers[HttpHeaders.ContentLength]?.toLongOrNull() == 0L) {
                null as UserCardsResponseRaw
            } else {
                val response = httpResponse.body<UserCardsResponseRaw>()
                response.error?.let { throw AuthApiError(error = it) }
                response
            }.let { Result.success(it) }

        } catch (th: Throwable) {
            Result.failure(mapFailure(th))
        }
    }

    suspend fun activateTokenCard(
        payload: AddCardRequestRaw?,
        sign: String,
    ): Result<AddCardResponseRaw> {
        // Same POST shape as createOrder. A null payload is sent as a typed NullBody.
        val requestUrl = EndpointUrls.buildUrl((endpoints as ApiEndpoints).merchantUrl, "api/merchant/tokenCard/activate")

        return try {
            val httpResponse: HttpResponse = client.request {
                method = HttpMethod.Post
                url(requestUrl)
                if (payload == null) {
                    setBody(NullBody, typeInfo<AddCardRequestRaw>())
                } else {
                    setBody(payload)
                }
                header("Sign", sign)
                contentType(ContentType.Application.Json)
                headers.remove(HttpHeaders.Accept)
                headers.set(HttpHeaders.Accept, ContentType.Application.Json.toString())
            }

            if (httpResponse.headers[HttpHeaders.ContentLength]?.toLongOrNull() == 0L) {
                null as AddCardResponseRaw
            } else {
                val response = httpResponse.body<AddCardResponseRaw>()
                response.error?.let { throw AuthApiError(error = it) }
                response
            }.let { Result.success(it) }

        } catch (th: Throwable) {
            Result.failure(mapFailure(th))
        }
    }

    suspend fun deleteTokenCard(
        tokenCardId: String,
        cardGuid: String,
        sign: String,
    ): Result<BaseResponse?> {
        // tokenCardId is placed straight into the path as given, so any slash in it adds a path
        // segment.
        val requestUrl = EndpointUrls.buildUrl(
            (endpoints as ApiEndpoints).merchantUrl,
            "api/merchant/tokenCards/delete/$tokenCardId"
        )

        return try {
            val httpResponse: HttpResponse = client.request {
                method = HttpMethod.Delete
                url(requestUrl)
                // The query name CardGuid keeps its capital letters as written here.
                parameter("CardGuid", cardGuid)
                header("Sign", sign)
                contentType(ContentType.Application.Json)
                headers.remove(HttpHeaders.Accept)
                headers.set(HttpHeaders.Accept, ContentType.Application.Json.toString())
            }

            // Only this call has a nullable result, so a zero Content-Length yields
            // Result.success(null) instead of going through a cast.
            if (httpResponse.headers[HttpHeaders.ContentLength]?.toLongOrNull() == 0L) {
                null
            } else {
                // The body is decoded as a nullable type, and the safe call on error handles a
                // body that decodes to null.
                val response = httpResponse.body<BaseResponse?>()
                response?.error?.let { throw AuthApiError(error = it) }
                response
            }.let { Result.success(it) }

        } catch (th: Throwable) {
            Result.failure(mapFailure(th))
        }
    }

    suspend fun createTokenCard(
        payload: CreateTokenizationRequestRaw?,
        sign: String,
    ): Result<CreateTokenizationResponseRaw> {
        // Same POST shape as createOrder and activateTokenCard, with a typed NullBody for a null
        // payload.
        val requestUrl = EndpointUrls.buildUrl((endpoints as ApiEndpoints).merchantUrl, "api/merchant/tokenCard/create")

        return try {
            val httpResponse: HttpResponse = client.request {
                method = HttpMethod.Post
                url(requestUrl)
                if (payload == null) {
                    setBody(NullBody, typeInfo<CreateTokenizationRequestRaw>())
                } else {
                    setBody(payload)
                }
                header("Sign", sign)
                contentType(ContentType.Application.Json)
                headers.remove(HttpHeaders.Accept)
                headers.set(HttpHeaders.Accept, ContentType.Application.Json.toString())
            }

            if (httpResponse.headers[HttpHeaders.ContentLength]?.toLongOrNull() == 0L) {
                null as CreateTokenizationResponseRaw
            } else {
                val response = httpResponse.body<CreateTokenizationResponseRaw>()
                response.error?.let { throw AuthApiError(error = it) }
                response
            }.let { Result.success(it) }

        } catch (th: Throwable) {
            Result.failure(mapFailure(th))
        }
    }

    suspend fun getTokenCardInfo(
        orderId: String,
        sign: String,
    ): Result<BaseResponse> {
        // The reply is decoded only as the shared BaseResponse, so callers see just its error
        // field and any fields BaseResponse itself declares.
        val requestUrl = EndpointUrls.buildUrl((endpoints as ApiEndpoints).merchantUrl, "api/merchant/tokenCard/info")

        return try {
            val httpResponse: HttpResponse = client.request {
                method = HttpMethod.Get
                url(requestUrl)
                // orderId goes in the query string, unlike deleteTokenCard, which puts its id in
                // the path.
                parameter("orderId", orderId)
                header("Sign", sign)
                contentType(ContentType.Application.Json)
                headers.remove(HttpHeaders.Accept)
                headers.set(HttpHeaders.Accept, ContentType.Application.Json.toString())
            }

            if (httpResponse.headers[HttpHeaders.ContentLength]?.toLongOrNull() == 0L) {
                null as BaseResponse
            } else {
                val response = httpResponse.body<BaseResponse>()
                response.error?.let { throw AuthApiError(error = it) }
                response
            }.let { Result.success(it) }

        } catch (th: Throwable) {
            Result.failure(mapFailure(th))
        }
    }

    /**
     * Collapses any failure into one of the app error types, except a cancellation, which is thrown
     * on. Every failure's stack trace is printed first, including AuthApiError from a body's error
     * field.
     */
    private suspend fun mapFailure(th: Throwable): Throwable {
        // The trace is printed before the type is checked, so cancellations and pass-through
        // AuthApiErrors are printed too.
        th.printStackTrace()

        // The when takes the first matching branch, so the timeout types are tested before the
        // cancellation branch is reached.
        return when (th) {
            is HttpRequestTimeoutException,
            is ConnectTimeoutException,
            is SocketTimeoutException -> NetworkApiError(ErrorModel(message = "Network error occurred"))

            is SerializationException, is ContentConvertException -> {
                // This covers decode failures from the success path's body call as well, so a
                // malformed 200 reply surfaces as a ServerApiError.
                ServerApiError(ErrorModel("Failed to parse response"))
            }

            is ResponseException -> {
                // The failed response's body is read again as a BaseResponse. Any failure in that
                // second read is swallowed and treated as having no error.
                val parsed = try {
                    th.response.body<BaseResponse>().error
                } catch (_: Throwable) {
                    null
                }
                // For example, a 401 whose body holds an error object becomes AuthApiError with
                // that object, while a 500 with an HTML or empty body becomes ClientApiError
                // "Unknown error".
                parsed?.let { AuthApiError(error = it) } ?: ClientApiError(ErrorModel("Unknown error"))
            }

            is AuthApiError -> th

            // A cancelled caller is not a failed call: the cancellation goes on up.
            is CancellationException -> throw th

            else -> ClientApiError(ErrorModel(message = "Unknown error"))
        }
    }
}
