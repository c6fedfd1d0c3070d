package app.di

import ua.bridera.sdk.data.model.BrowserInfo

/**
 * What the SDK asks of the device it runs on.
 */
interface Platform {
    fun userAgent(): String
    fun createBrowserInfo(): BrowserInfo
    fun saveToDownloads(fileName: String, data: ByteArray): String
    /**
     * Suspending, so callers need a coroutine, and the check may wait on the platform.
     */
    suspend fun checkGooglePay(): Boolean

    // Apple Pay is never available on Android.
    fun isApplePayAvailable(): Boolean = false
}
