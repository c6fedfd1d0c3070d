package sdktest

import android.content.ContentProvider
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ApplicationProvider
import example.HostExampleActivity.Companion.PARTNER_KEY
import example.HostExampleActivity.Companion.PARTNER_SECRET
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import stubs.backend.BackendStandIn
import ua.bridera.sdk.EasyPaySdk
import ua.bridera.sdk.PlatformContext

/**
 * The host's part around each test: the backend stand-in (one per sandbox) with the SDK's base addresses pointed at
 * it, the Compose resources context provider that Robolectric does not start, and, unless [init] is false,
 * EasyPaySdk.init with the example host's partner keys. Koin is stopped after each test.
 */
class SdkTestRule(private val init: Boolean = true) : ExternalResource() {
    val backend: BackendStandIn get() = server

    public override fun before() {
        server
        @Suppress("UNCHECKED_CAST")
        val provider = Class.forName("org.jetbrains.compose.resources.AndroidContextProvider") as Class<ContentProvider>
        Robolectric.setupContentProvider(provider, "ua.bridera.sdk.resources.AndroidContextProvider")
        if (init) {
            EasyPaySdk.init(PlatformContext(ApplicationProvider.getApplicationContext()), PARTNER_SECRET, PARTNER_KEY)
            awaitPartnerKey()
        }
    }

    public override fun after() {
        stopKoin()
    }

    companion object {
        private val server by lazy {
            BackendStandIn.start(PARTNER_KEY, PARTNER_SECRET).also {
                System.setProperty("easypay.merchantUrl", it.baseUrl)
                System.setProperty("easypay.cabinetUrl", it.baseUrl)
            }
        }

        /** EasyPaySdk.init stores the keys in the background; a test's first request waits for them as a host's later one would. */
        fun awaitPartnerKey() = runBlocking {
            GlobalContext.get().get<DataStore<Preferences>>().data.first { it[stringPreferencesKey("pref_partner_key")] != null }
        }
    }
}
