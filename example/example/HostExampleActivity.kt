package example

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.compose.util.EnterDataForTestingScreen
import ua.bridera.sdk.EPaySdkResult
import ua.bridera.sdk.EasyPaySdk
import ua.bridera.sdk.PlatformContext
import ua.bridera.sdk.data.contracts.SdkCardsContract
import ua.bridera.sdk.data.contracts.SdkPaymentContract

/**
 * The host app's part, and no more: it initialises the SDK with its partner keys, shows the SDK's test-data form,
 * launches the payment or cards flow with what was typed and shows the result that comes back.
 */
class HostExampleActivity : ComponentActivity() {
    /**
     * Held as Compose state so the form recomposes with whichever flow's result arrived last; it
     * stays null until a flow returns.
     */
    private var result by mutableStateOf<EPaySdkResult?>(null)
    /**
     * Both launchers are registered while the activity is constructed, since the Activity Result
     * API requires registration before the activity is started.
     */
    private val payment = registerForActivityResult(SdkPaymentContract()) { result = it }
    private val cards = registerForActivityResult(SdkCardsContract()) { result = it }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContent, so the SDK is initialised before the form can launch any flow.
        EasyPaySdk.init(PlatformContext(applicationContext), PARTNER_SECRET, PARTNER_KEY)
        setContent {
            // A null argument from the form launches nothing.
            EnterDataForTestingScreen(
                onNavigateToPayment = { it?.let(payment::launch) },
                result = result,
                onNavigateToCards = { it?.let(cards::launch) },
            )
        }
    }

    companion object {
        /** The partner credentials this host was given (the backend stand-in is started with the same). */
        const val PARTNER_KEY = "standin-partner"
        const val PARTNER_SECRET = "standin-secret"
    }
}
