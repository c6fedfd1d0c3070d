/*
 * Turns SdkCardsContractArgs into an intent for SdkUserCardsActivity, and turns its result code
 * into an EPaySdkResult.
 */
package ua.bridera.sdk.data.contracts

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ua.bridera.sdk.EPaySdkResult
import ua.bridera.sdk.data.model.arguments.SdkCardsContractArgs
import ua.bridera.sdk.presentation.SdkUserCardsActivity

class SdkCardsContract : ActivityResultContract<SdkCardsContractArgs, EPaySdkResult>() {
    override fun createIntent(
        context: Context,
        input: SdkCardsContractArgs
    ) = Intent(context, SdkUserCardsActivity::class.java).apply {
        // Sent as JSON under "args", the key SdkUserCardsActivity decodes.
        putExtra("args", Json.encodeToString(input))
    }

    /**
     * The result intent is ignored. RESULT_OK gives succeed, and any other code, such as the
     * RESULT_CANCELED of a back press, gives isCanceled, so the two flags are always opposite.
     */
    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ) = EPaySdkResult(succeed = resultCode == Activity.RESULT_OK, isCanceled = resultCode != Activity.RESULT_OK)
}
