/*
 * Adds PartnerKey, User-Agent, AppId and PageId headers to outgoing requests, reading the values
 * from DataStore preferences. If the stored ids are missing, it calls the createApp endpoint under
 * a mutex, stores the returned ids and then attaches them. After sending, it buffers the response
 * and scans the body for not-found markers. On a match it either reuses ids another request has
 * just stored or creates new ones, then resends once. The mutex lets only one coroutine at a time
 * create or refresh the ids.
 */
package app.http.interceptor

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.di.UserAgentHolder
import app.network.EndpointUrls
import app.network.ServiceConfig
import app.payment.PreferenceReader
import app.payment.SetPreferenceLambda
import io.ktor.client.call.HttpClientCall
import io.ktor.client.call.body
import io.ktor.client.call.save
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.plugins.api.Send
import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.util.cio.toByteArray
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import ua.bridera.sdk.data.model.CreateAppResponseRaw

class AppIdInterceptor : KoinComponent {

    private val serviceConfig: ServiceConfig = get()
    private val dataStore: DataStore<Preferences> = get()
    private val userAgentHolder: UserAgentHolder = get()
    /**
     * Held around every createApp call, so concurrent requests that see the same stale ids create
     * at most one new pair in turn.
     */
    private val mutex = Mutex()

    // Таймауты запроса createApp
    private fun HttpTimeoutConfig.configureTimeouts() {
        // These are per-request limits; createApp also wraps the whole call in a 15 s
        // withTimeoutOrNull.
        requestTimeoutMillis = 10_000
        connectTimeoutMillis = 5_000
        socketTimeoutMillis = 10_000
    }

    suspend fun intercept(
        sender: Send.Sender,
        request: HttpRequestBuilder
    ): HttpClientCall {
        // Headers are set on a new builder filled by takeFrom, not on request itself.
        val builder = HttpRequestBuilder().apply { takeFrom(request) }

        // A PartnerKey already set on the request is kept; only a missing one is filled from
        // preferences.
        if (!builder.headers.contains("PartnerKey")) {
            val partnerKey =
                PreferenceReader.readString(dataStore, "pref_partner_key", null)
            builder.header("PartnerKey", partnerKey)
        }

        // Заголовок User-Agent
        builder.header("User-Agent", userAgentHolder.userAgent)

        // Declared var because the lock branch replaces these with the ids actually sent.
        var (currentAppId, currentPageId) = loadIds()

        if (currentAppId.isNullOrEmpty() || currentPageId.isNullOrEmpty()) {
            mutex.withLock {
                // Повторная проверка под блокировкой: идентификаторы мог уже создать другой запрос
                val (ap2, pg2) = loadIds()
                // If the ids are unchanged since the first read, no one else created them. For
                // example, (null, null) read twice triggers createApp, while a second read of
                // ("a", "p") skips it.
                if (currentAppId == ap2 && currentPageId == pg2) {
                    // The result is ignored; if creation fails, the headers take whatever is
                    // stored, possibly null.
                    createApp(sender)
                }
                applyIdHeaders(builder)
                // The ids sent are what a not-found reply below is checked against.
                currentAppId = builder.headers["AppId"]
                currentPageId = builder.headers["PageId"]
            }
        } else {
            applyIdHeaders(builder)
        }

        // save() buffers the body so it can be read here and still be returned to the caller.
        val firstResponse = sender.proceed(builder).save()
        // Matching is a case-insensitive substring search over the whole decoded body, whatever
        // the status code.
        val respRaw = firstResponse.response.bodyAsChannel().toByteArray().decodeToString()
        if (
            respRaw.contains("APPID_NOT_FOUND", ignoreCase = true)
            || respRaw.contains("PAGE_NOT_FOUND", ignoreCase = true)
            || respRaw.contains("PAGEID_NOT_FOUND", ignoreCase = true)
        ) {
            mutex.withLock {
                val (ap2, pg2) = loadIds()

                val needsCreate =
                    currentAppId == ap2 && currentPageId == pg2

                // Stored ids that differ from the ones sent mean another coroutine already
                // replaced them, so retry without creating.
                if (!needsCreate) {
                    return sender.proceed(buildIdRequest(builder))
                }

                val created = createApp(sender)

                // Only one retry is made, and its response is not scanned again.
                return if (created) sender.proceed(buildIdRequest(builder)) else firstResponse
            }
        }

        return firstResponse
    }

    private suspend fun loadIds(): Pair<String?, String?> {
        val ap = PreferenceReader.readString(dataStore, "pref_app_id", null)
        val pg = PreferenceReader.readString(dataStore, "pref_page_id", null)
        return ap to pg
    }

    /**
     * Returns true only when a reply arrives within 15 s with status exactly 200 and a body that
     * parses; only then are both ids stored.
     */
    private suspend fun createApp(sender: Send.Sender): Boolean {

        val reqBuilder = HttpRequestBuilder().apply {
            url(EndpointUrls.buildUrl(serviceConfig.merchantUrl, "/api/system/createApp"))
            method = HttpMethod.Post
            header(
                "PartnerKey",
                PreferenceReader.readString(dataStore, "pref_partner_key", null)
            )
            timeout { configureTimeouts() }
        }

        val createResponse: HttpResponse = withTimeoutOrNull(15_000) {
            sender.proceed(reqBuilder).response
        } ?: return false

        if (createResponse.status != HttpStatusCode.OK) return false

        val dto = runCatching {
            createResponse.body<CreateAppResponseRaw>()
        }.getOrNull() ?: return false

        // The two ids are written in separate edits.
        dataStore.edit(SetPreferenceLambda("pref_app_id", dto.appId))
        dataStore.edit(SetPreferenceLambda("pref_page_id", dto.pageId))

        return true
    }

    private suspend fun applyIdHeaders(builder: HttpRequestBuilder): HttpRequestBuilder {
        val (ap, pg) = loadIds()
        // header() appends, so the old value is removed first to leave a single AppId or PageId.
        builder.headers.remove("AppId")
        builder.header("AppId", ap)
        builder.headers.remove("PageId")
        builder.header("PageId", pg)
        return builder
    }

    /**
     * Returns a fresh builder with current stored ids, leaving builder as sent.
     */
    private suspend fun buildIdRequest(builder: HttpRequestBuilder): HttpRequestBuilder {
        val (ap, pg) = loadIds()
        return HttpRequestBuilder().apply {
            takeFrom(builder)
            headers.remove("AppId")
            header("AppId", ap)
            headers.remove("PageId")
            header("PageId", pg)
        }
    }
}
