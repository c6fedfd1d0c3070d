/*
 * Exposes one init call that forwards the context, secret, partner key and optional box to
 * KoinSetup.initialize.
 */
package ua.bridera.sdk

import org.koin.android.ext.koin.androidContext
import result2.KoinSetup.initialize

object EasyPaySdk {
    fun init(context: PlatformContext, secret: String, partnerKey: String, box: String? = null) =
        initialize({ androidContext(context.context) }, secret, partnerKey, box)
}
