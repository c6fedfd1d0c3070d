/*
 * Launches SdkPaymentActivity with the arguments encoded as JSON under the "args" extra, and turns
 * its reply back into an EPaySdkResult. Only RESULT_OK replies are decoded, from the "sdk_result"
 * extra; any other result code is reported as a cancellation.
 */
package ua.bridera.sdk.data.contracts

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ua.bridera.sdk.EPaySdkResult
import ua.bridera.sdk.data.model.arguments.SdkPaymentContractArgs
import ua.bridera.sdk.presentation.SdkPaymentActivity

class SdkPaymentContract : ActivityResultContract<SdkPaymentContractArgs, EPaySdkResult>() {
    override fun createIntent(
        context: Context,
        input: SdkPaymentContractArgs
    ) = Intent(context, SdkPaymentActivity::class.java).apply {
        putExtra("args", Json.encodeToString(input))
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ) =
        if (resultCode == Activity.RESULT_OK) {
            try {
                Json.decodeFromString<EPaySdkResult>(
                    intent?.getStringExtra("sdk_result") ?: ""
                )
            } catch (e: Exception) {
                // Any decoding failure, including a missing or malformed extra, becomes a
                // non-cancelled failure with a fixed code instead of an exception reaching the
                // caller.
                EPaySdkResult(
                    succeed = false,
                    isCanceled = false,
                    code = "PARSE_RESULT_EXCEPTION",
                    message = "Contract result parsing error occurred"
                )
            }
        } else EPaySdkResult(succeed = false, isCanceled = true)
}
