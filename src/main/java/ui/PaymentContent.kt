/*
 * Shows the payment screen for the given arguments and passes whatever result it reports back to
 * SdkPaymentActivity, then closes it. A cancelled result is returned as RESULT_CANCELED with no
 * data; any other result as RESULT_OK with JSON under "sdk_result", which SdkPaymentContract
 * reads.
 */
package ui

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.Composable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ua.bridera.sdk.EPaySdkResult
import ua.bridera.sdk.data.model.arguments.SdkPaymentContractArgs
import ua.bridera.sdk.presentation.SdkPaymentActivity
import app.payment.instrument.PaymentInstrumentSections

class PaymentContent(
    val activity: SdkPaymentActivity,
    val args: SdkPaymentContractArgs
) {

    @Composable
    fun Content() {
        PaymentInstrumentSections.showScreen(
            callback = { result ->
                onResult(activity, result)
            },
            args = args
        )
    }

    private companion object {
        fun onResult(activity: SdkPaymentActivity, result: EPaySdkResult) {
            if (result.isCanceled) activity.setResult(Activity.RESULT_CANCELED)
            else activity.setResult(
                Activity.RESULT_OK,
                Intent().apply { putExtra("sdk_result", Json.encodeToString(result)) }
            )

            // finish comes after setResult in both branches, so the launching screen receives the
            // result that was just set.
            activity.finish()
        }
    }
}
