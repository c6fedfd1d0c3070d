package sdktest

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ApplicationProvider
import example.HostExampleActivity.Companion.PARTNER_KEY
import example.HostExampleActivity.Companion.PARTNER_SECRET
import example.RobolectricHost
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.rules.ExternalResource
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import stubs.backend.BackendStandIn
import ua.bridera.sdk.EasyPaySdk
import ua.bridera.sdk.PlatformContext

/**
 * The host's part around each test: [RobolectricHost] (the backend stand-in and the Compose resources provider) and,
 * unless [init] is false, EasyPaySdk.init with the example host's partner keys. Koin is stopped before and after
 * each test, so that no test joins another's.
 */
class SdkTestRule(private val init: Boolean = true) : ExternalResource() {
    val backend: BackendStandIn get() = RobolectricHost.backend

    public override fun before() {
        RobolectricHost.prepare()
        // This clears any Koin an earlier test left, so init starts from none.
        stopKoin()
        if (init) {
            EasyPaySdk.init(PlatformContext(ApplicationProvider.getApplicationContext()), PARTNER_SECRET, PARTNER_KEY)
            // Waits for the keys that init stores in the background, so the test's first request
            // sends them.
            awaitPartnerKey()
        }
    }

    public override fun after() {
        stopKoin()
    }

    companion object {
        /** EasyPaySdk.init stores the keys in the background; a test's first request waits for them as a host's later one would. */
        fun awaitPartnerKey() = runBlocking {
            // GlobalContext.get() needs a started Koin, so this works only after EasyPaySdk.init.
            val store = GlobalContext.get().get<DataStore<Preferences>>()
            // Polls every 10 ms; after 10 s the timeout fails the test.
            withTimeout(10_000) {
                // A read that meets the first write of the file fails; the next one sees it.
                while (runCatching { store.data.first()[stringPreferencesKey("pref_partner_key")] }.getOrNull() == null) delay(10)
            }
        }
    }
}
