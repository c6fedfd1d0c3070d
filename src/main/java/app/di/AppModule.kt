/*
 * Registers the app's shared objects in a Koin module: a preferences DataStore, a Google Pay
 * payments client, a checker built on that client, an Android environment and a toast messenger.
 * Each provider function takes the Android context and any dependency it needs from the Koin
 * scope. Resolution therefore follows the get calls, not the order of declaration. Koin creates
 * each single on first request and then hands out that same instance.
 */
package app.di

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.payment.ToastMessenger
import app.payment.MessageDisplay
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import datastore.PreferencesStores
import gpay.GooglePayChecker
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module

object AppModule {
    /**
     * This is the value loaded into Koin; it passes all of its definitions to defineDependencies.
     */
    val appModule = module {
        defineDependencies(this)
    }

    fun createDataStore(scope: Scope, parameters: ParametersHolder): DataStore<Preferences> {
        val appContext = scope.androidContext()
        return PreferencesStores.createPreferencesStore(appContext)
    }

    /**
     * Resolving GooglePayChecker here in turn forces PaymentsClient to be created, because that
     * checker's provider gets the client.
     */
    fun providePlatform(scope: Scope, parameters: ParametersHolder): AndroidEnvironment {
        val context = scope.androidContext()
        val gPay = scope.get<GooglePayChecker>()

        return AndroidEnvironment(context, gPay)
    }

    fun provideToastMessenger(scope: Scope, parameters: ParametersHolder): ToastMessenger {
        val context = scope.androidContext()
        return ToastMessenger(context)
    }

    fun provideGooglePayChecker(scope: Scope, parameters: ParametersHolder): GooglePayChecker {
        val client = scope.get<PaymentsClient>()
        return GooglePayChecker(client, scope.androidContext())
    }

    fun providePaymentsClient(scope: Scope, parameters: ParametersHolder): PaymentsClient {
        // ENVIRONMENT_PRODUCTION points the client at the live Google Pay environment, not the
        // test one.
        val walletOptions = Wallet.WalletOptions.Builder()
            .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
            .build()
        return Wallet.getPaymentsClient(scope.androidContext(), walletOptions)
    }

    /**
     * The bind calls also expose the same instance under Platform and MessageDisplay, so a get of
     * either type returns the shared singleton.
     */
    fun defineDependencies(module: Module) {
        with(module) {
            single<DataStore<Preferences>> { createDataStore(this, it) }
            single { providePlatform(this, it) } bind Platform::class
            single { provideToastMessenger(this, it) } bind MessageDisplay::class
            single<GooglePayChecker> { provideGooglePayChecker(this, it) }
            single<PaymentsClient> { providePaymentsClient(this, it) }
            // Koin resolves the constructor argument by the type the UserAgentHolder parameter
            // declares.
            single { UserAgentHolder(get()) }
        }
    }
}
