/*
 * Sets up the app's dependency injection and then stores partner credentials. initialize either
 * starts a global Koin with the six app modules or loads them into an already running one. It then
 * takes DataStore<Preferences> from Koin and writes the secret, key and optional merchant id in a
 * background coroutine. Because of this, initialize returns before the values are stored.
 */
package result2

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.di.AppModule
import app.di.DiModules
import app.payment.SetPreferenceLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.KoinApplication
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.dsl.KoinAppDeclaration

internal object KoinSetup {

    /**
     * The caller's declaration runs first, and the six modules are registered after it.
     */
    private fun configureKoin(appDeclaration: KoinAppDeclaration?, koinApplication: KoinApplication) {
        appDeclaration?.invoke(koinApplication)
        koinApplication.modules(
            AppModule.appModule,
            DiModules.dispatcherModule,
            DiModules.repositoryModule,
            DiModules.factoryModule,
            DiModules.viewModelModule,
            DiModules.networkModule,
        )
    }

    fun initialize(
        appDeclaration: KoinAppDeclaration?,
        partnerSecret: String,
        partnerKey: String,
        appleMerchantId: String?,
    ) {
        // The caller's appDeclaration is applied only in this branch. When Koin already runs, it
        // is not invoked.
        if (GlobalContext.getOrNull() == null) {
            startKoin {
                configureKoin(appDeclaration, this)
            }
        } else {
            // The same six modules are added to the running Koin instance.
            loadKoinModules(
                listOf(
                    AppModule.appModule,
                    DiModules.dispatcherModule,
                    DiModules.repositoryModule,
                    DiModules.factoryModule,
                    DiModules.viewModelModule,
                    DiModules.networkModule,
                )
            )
        }

        // A new scope is built on each call and is not kept, so nothing here cancels it.
        // SupervisorJob keeps a failure from cancelling the scope itself.
        val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
        // A DataStore<Preferences> binding must be registered by this point, or get throws.
        val dataStore = GlobalContext.get().get<DataStore<Preferences>>()
        scope.launch(Dispatchers.IO) {
            dataStore.edit(SetPreferenceLambda("pref_partner_secret", partnerSecret, null))
            dataStore.edit(SetPreferenceLambda("pref_partner_key", partnerKey, null))
            // When appleMerchantId is null, no write happens and any stored merchant id stays
            // unchanged. The three edits run one after another in this coroutine.
            appleMerchantId?.let { dataStore.edit(SetPreferenceLambda("pref_apple_merchant_id", appleMerchantId, null)) }
        }
    }

}
