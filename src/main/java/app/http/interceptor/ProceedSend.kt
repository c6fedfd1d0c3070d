/*
 * Forwards a request down the Send chain and returns its response, or null when anything along the
 * way throws.
 */
package app.http.interceptor

import io.ktor.client.plugins.api.Send
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse

internal suspend inline fun Send.Sender.proceedSend(
    request: HttpRequestBuilder,
): HttpResponse? =
    runCatching { proceed(request).response }
        .getOrNull()
