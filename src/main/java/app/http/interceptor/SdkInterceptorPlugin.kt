/*
 * Builds a Ktor client plugin that sends each outgoing request's Send hook through the given
 * interceptor's intercept method.
 */
package app.http.interceptor

import io.ktor.client.plugins.api.Send
import io.ktor.client.plugins.api.createClientPlugin

internal fun createSdkInterceptorPlugin(
    interceptor: AppIdInterceptor,
) = createClientPlugin(
    name = "SdkInterceptorPlugin",
) {
    on(
        hook = Send,
        handler = interceptor::intercept
    )
}
