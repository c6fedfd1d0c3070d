/*
 * Exercises the SDK's Repository calls end to end, through the Koin graph that EasyPaySdk.init
 * builds. The rule is made with init = false, so each test calls init itself, sometimes with a
 * wrong secret or a box, and then resolves Repository from GlobalContext. Some tests point the
 * cabinet or merchant base URL, through a system property, at a local HttpServer that sends
 * garbage, hangs, or forgets ids. Each of them puts the property back to the rule backend's
 * baseUrl in finally, so later tests reach the normal backend again. Assertions read the backend's
 * records, such as apps created and stored orders, to see what the SDK sent.
 */
package app.network

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ApplicationProvider
import app.di.Platform
import app.error.AuthApiError
import app.error.ClientApiError
import app.error.ServerApiError
import com.sun.net.httpserver.HttpServer
import continuations.Repository
import example.HostExampleActivity.Companion.PARTNER_KEY
import example.HostExampleActivity.Companion.PARTNER_SECRET
import java.net.InetSocketAddress
import java.net.URL
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit.SECONDS
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import sdktest.SdkTestRule
import sdktest.jsonServer
import stubs.backend.BackendStandIn
import ua.bridera.sdk.EasyPaySdk
import ua.bridera.sdk.PlatformContext
import ua.bridera.sdk.data.model.BrowserInfo
import usecase.BankLogoLoader

/** The backend calls (jobs H1, I1 to I5) through the SDK's Koin graph, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class BackendCallsTest {
    @get:Rule
    val rule = SdkTestRule(init = false)

    /**
     * This is a getter, so the backend is read from the rule on each use rather than captured when
     * the test instance is built.
     */
    private val backend get() = rule.backend

    /** EasyPaySdk.init as the host calls it; gives the SDK's Repository. */
    private fun init(secret: String = PARTNER_SECRET, box: String? = null): Repository {
        // Secret and key are passed the same way a host passes them. The box is optional, and the
        // first test reads it back from DataStore.
        EasyPaySdk.init(PlatformContext(ApplicationProvider.getApplicationContext()), secret, PARTNER_KEY, box)
        // Blocks until SdkTestRule sees the partner key, so the calls that follow start only after
        // that point.
        SdkTestRule.awaitPartnerKey()
        // Resolved from the global context that init started, so this is the SDK's own Repository,
        // not one built by the test.
        return GlobalContext.get().get()
    }

    /**
     * Only orderId varies, so each order is new to the backend. The Result is returned as is, so
     * callers choose getOrThrow or exceptionOrNull.
     */
    private fun Repository.order(orderId: String) =
        runBlocking { createOrder("service-1", orderId, 100.0, "Test order", null, "+380501112233") }

    @Test
    fun initKeepsTheBoxAndFirstOrderCreatesAppCarriesBrowserInfoAndGroupLimits() {
        // Counted before init, so the check below allows exactly one new app across init and the
        // first order.
        val created = backend.appsCreated
        val orderId = UUID.randomUUID().toString()
        // A stored card on the order's phone makes the order offer a StoredCard instrument
        // alongside Card.
        backend.addStoredCard("+380501112233", BackendStandIn.pan("555555555555444"), "1230")
        val order = init(box = "merchant.box").order(orderId).getOrThrow()
        assertEquals(created + 1, backend.appsCreated)
        // Each instrument keeps its group's limits, the stored card too.
        assertEquals(setOf("StoredCard" to 50000.0, "Card" to 50000.0), order.paymentInstruments!!.map { it.instrumentType to it.amountMax }.toSet())
        val stored = GlobalContext.get().get<DataStore<Preferences>>().data
        val box = stringPreferencesKey("pref_apple_merchant_id")
        // The box may be written after init returns, so the test waits up to 10 seconds for the
        // key. On timeout withTimeoutOrNull gives null, and the assertion then fails.
        assertEquals("merchant.box", runBlocking { withTimeoutOrNull(10_000) { stored.first { it[box] != null } } }?.get(box))
        val browserInfo = GlobalContext.get().get<Platform>().createBrowserInfo()
        // Compared as JSON, the browserInfo stored with the order must equal what the SDK's
        // Platform builds now.
        assertEquals(Json.encodeToJsonElement(BrowserInfo.serializer(), browserInfo), backend.order(orderId)!!.browserInfo)
    }

    @Test
    fun forgottenSessionIsMadeAgainAndSignedCardListResent() {
        val repository = init()
        // A random phone keeps the card list down to the single card added here.
        val phone = "+38050" + (1000000..9999999).random()
        val guid = backend.addStoredCard(phone, BackendStandIn.pan("424242424242424"), "1230")
        // The first call sets up a session for the backend to forget.
        runBlocking { repository.getUserCards(phone) }.getOrThrow()
        val created = backend.appsCreated
        // After the backend forgets sessions, getting cards must still succeed. The +1 shows the
        // SDK made one new app, and the single guid shows the card request was sent again.
        backend.forgetSessions()
        val cards = runBlocking { repository.getUserCards(phone) }.getOrThrow()
        assertEquals(created + 1, backend.appsCreated)
        assertEquals(listOf(guid), cards.map { it.cardGuid })
    }

    @Test
    fun wrongSecretIsRefusedAsAuthApiError() {
        // A wrong secret makes the signature fail to match. The failure arrives inside the Result
        // and is not thrown.
        val error = init(secret = "wrong-secret").order(UUID.randomUUID().toString()).exceptionOrNull()
        assertTrue(error.toString(), error is AuthApiError)
        assertEquals("INVALID_SIGN", (error as AuthApiError).error.errorCode)
        assertEquals("The Sign does not match", error.message)
    }

    @Test
    fun unparsableReplyAndStoppedServerBecomeSdkExceptions() {
        val garbage = jsonServer { 200 to "{not json" }
        // The cabinet base URL now points at a server that answers 200 with malformed JSON.
        System.setProperty("easypay.cabinetUrl", "http://127.0.0.1:${garbage.address.port}")
        try {
            val repository = init()
            val unparsable = runBlocking { repository.getPanIssuerLoadResult("424242") }.exceptionOrNull()
            // Once the server is stopped, the second call fails without any reply, which must
            // surface as ClientApiError rather than ServerApiError.
            garbage.stop(0)
            val stopped = runBlocking { repository.getPanIssuerLoadResult("424242") }.exceptionOrNull()
            assertTrue(unparsable.toString(), unparsable is ServerApiError)
            assertEquals("Failed to parse response", unparsable!!.message)
            assertTrue(stopped.toString(), stopped is ClientApiError)
            assertEquals("Unknown error", stopped!!.message)
        } finally {
            System.setProperty("easypay.cabinetUrl", backend.baseUrl)
        }
    }

    @Test
    fun cancelledCallEndsItsCallerInsteadOfReturningAFailure() {
        // arrived tells the test that the request reached the server. release keeps the handler
        // from answering until finally, so the call stays open until it is cancelled.
        val arrived = CountDownLatch(1)
        val release = CountDownLatch(1)
        // Port 0 lets the system pick a free port, which is read back through address.port.
        val silent = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { arrived.countDown(); release.await(10, SECONDS) }
            start()
        }
        System.setProperty("easypay.cabinetUrl", "http://127.0.0.1:${silent.address.port}")
        try {
            val repository = init()
            var returned: Result<*>? = null
            runBlocking {
                // The call runs on IO, because arrived.await below blocks runBlocking's own
                // thread. Launched on that thread, the call would never start.
                val call = launch(Dispatchers.IO) { returned = repository.getPanIssuerLoadResult("424242") }
                assertTrue(arrived.await(10, SECONDS))
                // Cancelling mid-request must end the call with cancellation, so the assignment
                // never runs and returned stays null. A Result wrapping the cancellation would
                // have set it.
                call.cancelAndJoin()
            }
            assertNull(returned)
        } finally {
            release.countDown()
            silent.stop(0)
            System.setProperty("easypay.cabinetUrl", backend.baseUrl)
        }
    }

    @Test
    fun idsRefusedRightAfterTheirCreationAreMadeAgain() {
        // Counts createApp calls. Ids are accepted only once apps is above 1 and the AppId header
        // names the latest app. Trace: createApp gives app-1, the settings call is refused with
        // APPID_NOT_FOUND, the SDK makes app-2 and the retry succeeds, so apps ends at 2.
        var apps = 0
        // A backend that knows no ids until its second createApp.
        val forgetful = jsonServer { exchange ->
            when {
                exchange.requestURI.path.endsWith("createApp") -> 200 to """{"appId":"app-${++apps}","pageId":"page-$apps"}"""
                apps > 1 && exchange.requestHeaders.getFirst("AppId") == "app-$apps" -> 200 to """{"systemInfo":{}}"""
                else -> 404 to """{"error":{"errorCode":"APPID_NOT_FOUND"}}"""
            }
        }
        System.setProperty("easypay.merchantUrl", "http://127.0.0.1:${forgetful.address.port}")
        try {
            runBlocking { init().getSystemSettingsLoadResult() }.getOrThrow()
            assertEquals(2, apps)
        } finally {
            forgetful.stop(0)
            System.setProperty("easypay.merchantUrl", backend.baseUrl)
        }
    }

    @Test
    fun issuerLogoPathIsTheSettingsPath() {
        init()
        val issuer = runBlocking { GlobalContext.get().get<BankLogoLoader>()("424242") }.getOrThrow()!!
        // The logo URL is the backend's base URL plus the path given in the settings, and the
        // backend serves it.
        assertEquals("${backend.baseUrl}/logos/small/green_bank.png", issuer.icon)
        // Bytes 1 to 3 of a PNG file are "PNG", right after the first signature byte, so this
        // confirms an image actually came back.
        assertArrayEquals("PNG".toByteArray(), URL(issuer.icon).readBytes().copyOfRange(1, 4))
    }
}
