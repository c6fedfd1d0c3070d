package example

import android.content.ContentProvider
import example.HostExampleActivity.Companion.PARTNER_KEY
import example.HostExampleActivity.Companion.PARTNER_SECRET
import org.robolectric.Robolectric
import stubs.backend.BackendStandIn

/**
 * What a device and the host's build would do, done here under Robolectric: the backend stand-in (one per sandbox)
 * with the SDK's base addresses pointed at it, and the Compose resources context provider that Robolectric does not
 * start from the manifest.
 */
object RobolectricHost {
    /**
     * Lazy, so the backend starts once and both properties are set as soon as it starts, before
     * anything can read them through backend.
     */
    val backend by lazy {
        BackendStandIn.start(PARTNER_KEY, PARTNER_SECRET).also {
            System.setProperty("easypay.merchantUrl", it.baseUrl)
            System.setProperty("easypay.cabinetUrl", it.baseUrl)
        }
    }

    fun prepare() {
        // Reading the lazy value starts the backend.
        backend
        @Suppress("UNCHECKED_CAST")
        val provider = Class.forName("org.jetbrains.compose.resources.AndroidContextProvider") as Class<ContentProvider>
        // The second argument is the authority the provider is registered under.
        Robolectric.setupContentProvider(provider, "ua.bridera.sdk.resources.AndroidContextProvider")
    }
}
