/*
 * Hosts the payment flow by decoding its arguments and handing them, with the activity itself, to
 * PaymentContent.
 */
package ua.bridera.sdk.presentation

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import kotlinx.serialization.json.Json
import ua.bridera.sdk.data.model.arguments.SdkPaymentContractArgs
import ui.PaymentContent

/**
 * Opened by SdkPaymentContract with its arguments as JSON under "args".
 */
class SdkPaymentActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, which JSON decoding rejects with an exception,
        // so this activity needs the contract's intent.
        val args = Json.decodeFromString<SdkPaymentContractArgs>(intent.getStringExtra("args").orEmpty())
        setContent { PaymentContent(this, args).Content() }
    }
}
