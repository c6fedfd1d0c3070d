/*
 * Builds the app's Koin dependency graph as five modules, each filling its Module through a
 * private register function. The network part makes one shared Json configuration and passes it to
 * two Ktor clients. The client under htmlClientQualifier parses JSON sent with a text/html content
 * type, and the unqualified client parses standard JSON. ApiClient receives both clients. Use
 * cases and fetchers are factories, so every injection gets a fresh instance. The dispatcher
 * provider, repository, endpoints, Json and clients are singles, created once on first use and
 * then shared.
 */
package app.di

import app.cards.AddCardViewModel
import app.cards2.CardsViewModel
import app.error.IoDispatcherProvider
import app.error.DispatcherProvider
import app.http.interceptor.AppIdInterceptor
import app.http.interceptor.createSdkInterceptorPlugin
import app.network.ApiClient
import app.network.Endpoints
import app.network.ServiceConfig
import app.payment.instrument.PaymentInstrumentViewModel
import app.payment.state.StateFlowViewModel
import receipt.ReceiptViewModel
import usecase.BankLogoLoader
import usecase.CreateOrderUseCase
import usecase.PaymentResultUseCase
import usecase.HtmlUseCase
import usecase.PdfUseCase
import usecase.ReceiptUseCase
import usecase.SummaryUseCase
import usecase.PaymentUseCase
import continuations.PaymentRepositoryImpl
import continuations.Repository
import data.fetch.AddCardFetcher
import data.fetch.TokenizationFetcher
import data.fetch.RemoveCardFetcher
import data.fetch.UserCardsFetcher
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.logging.SIMPLE
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import ua.bridera.sdk.data.model.payment.SubmitCardInstrument
import ua.bridera.sdk.data.model.payment.SubmitPaymentInstrument
import ua.bridera.sdk.data.model.payment.SubmitRCardInstrument
import ua.bridera.sdk.data.model.payment.SubmitStoredCardInstrument
import ua.bridera.sdk.data.model.payment.UnknownInstrument

object DiModules {

    // Qualifier for the client that reads JSON served as text/html
    val htmlClientQualifier = named("html_client")

    /**
     * Each module property is built once, when DiModules is first accessed, and hands its Module
     * to the matching register function.
     */
    val dispatcherModule = module {
        registerDispatcher(this)
    }

    val repositoryModule = module {
        registerRepository(this)
    }

    val factoryModule = module {
        registerFactories(this)
    }

    val viewModelModule = module {
        registerViewModels(this)
    }

    val networkModule = module {
        registerNetworkDefinitions(this)
    }

    private fun registerDispatcher(scope: Module) {
        // IoDispatcherProvider is a single shared instance, so every DispatcherProvider injection without a
        // qualifier gets this same object.
        scope.single { IoDispatcherProvider.INSTANCE } bind DispatcherProvider::class
    }

    private fun registerRepository(scope: Module) {
        // The four constructor arguments are resolved by type on first access, and the result is
        // exposed as Repository so callers can depend on the interface.
        scope.single { PaymentRepositoryImpl(get(), get(), get(), get()) } bind Repository::class
    }

    private fun registerFactories(scope: Module) {
        // Factories create a new object on each injection, so these use cases and fetchers hold no
        // state between callers; their arguments come from the graph by type.
        scope.factory { data -> ReceiptUseCase(get(), get()) }
        scope.factory { data -> CreateOrderUseCase(get(), get()) }
        scope.factory { data -> BankLogoLoader(get(), get()) }
        scope.factory { data -> SummaryUseCase(get(), get()) }
        scope.factory { data -> PaymentUseCase(get(), get()) }
        scope.factory { data -> PaymentResultUseCase(get(), get()) }
        scope.factory { data -> HtmlUseCase(get(), get()) }
        // PdfUseCase is the only factory here that takes three resolved dependencies instead of
        // two.
        scope.factory { data -> PdfUseCase(get(), get(), get()) }
        scope.factory { data -> UserCardsFetcher(get(), get()) }
        scope.factory { data -> AddCardFetcher(get(), get()) }
        scope.factory { data -> RemoveCardFetcher(get(), get()) }
        scope.factory { data -> TokenizationFetcher(get(), get()) }
    }

    private fun registerViewModels(scope: Module) {
        // The view model definitions are passed as ready-made lambdas, and registering them as
        // factories means each screen that resolves one gets its own instance.
        scope.factory(definition = paymentInstrumentViewModelFactory)
        scope.factory(definition = stateFlowViewModelFactory)
        scope.factory(definition = receiptViewModelFactory)
        scope.factory(definition = cardsViewModelFactory)
        scope.factory(definition = addCardViewModelFactory)
    }

    private fun registerNetworkDefinitions(scope: Module) {
        // A single ApiEndpoints instance answers lookups for both Endpoints and ServiceConfig, so
        // both views share the same state.
        scope.single { ApiEndpoints() } binds arrayOf(Endpoints::class, ServiceConfig::class)
        // get(htmlClientQualifier) picks the text/html client explicitly, while the other two
        // arguments are resolved by their parameter types.
        scope.single<ApiClient> { ApiClient(get(), get(htmlClientQualifier), get()) }
        scope.single<Json> {
            Json {
                // These settings ignore unknown response fields, accept loosely formatted input,
                // write default values, and omit null properties from encoded output.
                ignoreUnknownKeys = true
                isLenient = true
                encodeDefaults = true
                explicitNulls = false
                serializersModule = SerializersModule {
                    // Registering the four subclasses lets a value declared as
                    // SubmitPaymentInstrument be encoded or decoded with its concrete subclass's
                    // serializer.
                    polymorphic(
                        SubmitPaymentInstrument::class
                    ) {
                        subclass(SubmitCardInstrument::class, SubmitCardInstrument.serializer())
                        subclass(SubmitStoredCardInstrument::class, SubmitStoredCardInstrument.serializer())
                        subclass(SubmitRCardInstrument::class, SubmitRCardInstrument.serializer())
                        subclass(UnknownInstrument::class, UnknownInstrument.serializer())
                    }
                }
                classDiscriminator = ""
            }
        }

        // This client registers the shared Json for ContentType.Text.Html, so response bodies
        // labelled as HTML are still decoded as JSON.
        scope.single(htmlClientQualifier) {
            HttpClient {
                install(Logging) {
                    logger = Logger.SIMPLE
                    // Logging is installed, but LogLevel.NONE means nothing is written.
                    level = LogLevel.NONE
                }
                install(ContentNegotiation) {
                    json(get<Json>(), contentType = ContentType.Text.Html)
                }
                install(HttpTimeout) {
                    // All three timeouts are 30000 ms, which is 30 seconds each for the whole
                    // request, the connection, and socket inactivity.
                    requestTimeoutMillis = 30000
                    connectTimeoutMillis = 30000
                    socketTimeoutMillis = 30000
                }
                // Attach the SDK interceptor plugin
                install(createSdkInterceptorPlugin(AppIdInterceptor()))
            }
        }

        scope.single {
            HttpClient {
                install(Logging) {
                    logger = Logger.SIMPLE
                    level = LogLevel.NONE
                }
                // This clears Accept from the default request headers that this client applies to
                // every call.
                defaultRequest { headers.remove(HttpHeaders.Accept) }
                install(ContentNegotiation) {
                    // With no content type given, this registers the Json for the standard
                    // application/json type.
                    json(get<Json>())
                }
                install(HttpTimeout) {
                    requestTimeoutMillis = 30000
                    connectTimeoutMillis = 30000
                    socketTimeoutMillis = 30000
                }
                // Attach the SDK interceptor plugin
                install(createSdkInterceptorPlugin(AppIdInterceptor()))
            }
        }
    }
}
