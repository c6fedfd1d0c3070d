/*
 * Implements Platform with Android device data: a user-agent string, browser-style display and
 * locale info, file saving under a downloads directory, and a Google Pay availability check
 * delegated to the injected checker. Nothing is cached; values are read on each call.
 */
package app.di

import android.content.Context
import android.os.Build
import android.os.Environment
import app.payment.DisplayAxis
import app.payment.DisplayUtils
import gpay.GooglePayChecker
import java.io.File
import java.util.Locale
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.offsetAt
import kotlinx.datetime.toLocalDateTime
import ua.bridera.sdk.data.model.BrowserInfo

class AndroidEnvironment(
    private val context: Context,
    private val googlePayChecker: GooglePayChecker
): Platform {

    override fun userAgent(): String {
        val sdkVersion = Build.VERSION.SDK_INT
        val brand = Build.BRAND
        val model = Build.MODEL

        return "AcmeMerchantSdk/ (OS: Android; OS SDK version: $sdkVersion; Brand: $brand; Model: $model)"
    }

    override fun createBrowserInfo(): BrowserInfo {

        fun getTimeZoneOffsetMinutes(): Int {
            val now = Clock.System.now()
            val zone = TimeZone.currentSystemDefault()
            now.toLocalDateTime(zone)

            // Offset in whole minutes, truncated toward zero; for example +05:30 gives 19800 / 60
            // = 330 and UTC-3 gives -180.
            return zone.offsetAt(now).totalSeconds / 60
        }

        return BrowserInfo(
            "24",
            true,
            true,
            Locale.getDefault().toLanguageTag(),
            DisplayUtils.getDisplayValue(context, DisplayAxis.HEIGHT).toString(),
            DisplayUtils.getDisplayValue(context, DisplayAxis.WIDTH).toString(),
            getTimeZoneOffsetMinutes().toString()
        )
    }

    override fun saveToDownloads(
        fileName: String,
        data: ByteArray
    ): String {
        // From Android Q, writes to the app-specific Downloads directory; earlier versions write
        // to an Acme subfolder of the public Downloads directory.
        val destinationFile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName)
        } else {
            val downloadsDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS
            ).absolutePath
            File(downloadsDir + File.separator + "Acme" + File.separator + fileName)
        }

        // Creates missing parent folders, such as the Acme subfolder, before writing; an existing
        // file with the same name is overwritten, and use closes the stream.
        destinationFile.parentFile?.mkdirs()
        destinationFile.outputStream().use { it.write(data) }

        return destinationFile.absolutePath
    }

    override suspend fun checkGooglePay(): Boolean {
        return googlePayChecker.isGooglePayAvailable()
    }
}
