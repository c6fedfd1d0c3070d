package usecase

import app.error.DispatcherProvider
import app.visa.PanIssuerInfo
import continuations.Repository
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

/**
 * Загружает данные эмитента карты по PAN и дописывает к их иконке базовый путь
 * к логотипам банков из системных настроек. Путь запоминается после первого
 * получения; если настройки недоступны, берётся путь по умолчанию.
 * Исключения возвращаются как неуспешный [Result].
 */
class BankLogoLoader(
    private val dispatcherProvider: DispatcherProvider,
    private val repository: Repository,
) {

    /**
     * An empty string means nothing is cached yet, so ifEmpty below fetches the settings.
     */
    private var cachedSystemInfoPath: String = ""

    suspend operator fun invoke(panForIcon: String): Result<PanIssuerInfo?> {
        // Системная инфа запрашивается параллельно с запросом issuing-bank.
        // supervisorScope keeps a failed lookup from cancelling the scope, so the catch below
        // returns it as a failed Result.
        return withContext(dispatcherProvider.io) { supervisorScope {
            try {
                val panInfoDeferred = async { repository.getPanIssuerLoadResult(panForIcon) }
                // Any settings failure falls back to the default path, so a settings error never
                // fails the icon load.
                val systemInfoPathDeferred = async {
                    try {
                        cachedSystemInfoPath.ifEmpty {
                            repository.getSystemSettingsLoadResult().getOrNull()
                                ?.systemInfo?.bankLogoSmallPath
                                ?: "https://cdn.example/bank_logo_small/"
                        }
                    } catch (e: Exception) {
                        "https://cdn.example/bank_logo_small/"
                    }
                }

                val systemInfoPath = systemInfoPathDeferred.await()
                // The path is cached even when it is the fallback, so the settings are not
                // requested again later.
                cachedSystemInfoPath = systemInfoPath
                panInfoDeferred.await().map { panIssuerInfo ->
                    panIssuerInfo?.also { loadedPanIssuerInfo ->
                        loadedPanIssuerInfo.icon = systemInfoPath.takeIf {
                            // The icon becomes null when either the base path or the original icon
                            // is blank.
                            it.isNotBlank() && !loadedPanIssuerInfo.icon.isNullOrBlank()
                        }?.let {
                            buildString {
                                append(it)
                                // For example, a base of "a/logos" and an icon of "x.png" give
                                // "a/logos/x.png", and a base already ending in "/" gets no extra
                                // slash.
                                if (!it.endsWith("/")) {
                                    append("/")
                                }
                                append(loadedPanIssuerInfo.icon)
                            }
                        }
                        loadedPanIssuerInfo.panForIcon = panForIcon
                    }
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        } }
    }
}
