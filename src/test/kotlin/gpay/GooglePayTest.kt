package gpay

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.gms.wallet.PaymentsClient
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.getString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import resources.SdkStrings
import sdktest.SdkTestRule
import ua.bridera.sdk.EPaySdkResult
import ua.bridera.sdk.data.contracts.SdkPaymentContract
import ua.bridera.sdk.data.model.arguments.SdkPaymentContractArgs
import ua.bridera.sdk.presentation.SdkPaymentActivity
import ua.bridera.sdk.presentation.instruments.PaymentInstrumentArgs

@RunWith(AndroidJUnit4::class)
class GooglePayTest {
    @get:Rule(order = 0) val sdk = SdkTestRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    private val orderId = "gpay-" + UUID.randomUUID()
    private lateinit var scenario: ActivityScenario<SdkPaymentActivity>
    private val expiry = YearMonth.now().plusYears(2).format(DateTimeFormatter.ofPattern("MMyy"))

    @After
    fun resetWallet() {
        scenario.close()
        PaymentsClient.setTestToken(null)
    }

    @Test
    fun readyWalletPaysWithGooglePay() {
        PaymentsClient.setTestToken("wallet-token-" + orderId)
        launch()
        compose.waitUntil(15_000) { compose.onAllNodesWithContentDescription("add button").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("add button").performClick()

        val result = result()
        assertTrue(result.toString(), result.succeed)
        assertEquals("Accepted", result.paymentResult?.paymentState)
        assertEquals("GooglePay", sdk.backend.payments().single { it.orderId == orderId }.instrument)
    }

    @Test
    fun walletAsItStartsShowsNoGooglePayAndCardStillPays() {
        launch()
        compose.waitUntil(15_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 3 }
        compose.onAllNodesWithContentDescription("add button").assertCountEquals(0)
        listOf("4242424242424242", expiry, "123").forEachIndexed { i, text ->
            compose.onAllNodes(hasSetTextAction())[i].performTextInput(text)
        }
        val pay = runBlocking { getString(SdkStrings.totalAmountFormatted.value) }.substringBefore("%")
        compose.onNode(hasClickAction() and hasText(pay, substring = true)).performClick()

        val result = result()
        assertTrue(result.toString(), result.succeed)
        assertEquals("Card", sdk.backend.payments().single { it.orderId == orderId }.instrument)
    }

    private fun launch() {
        val args = SdkPaymentContractArgs(PaymentInstrumentArgs("gpay-shop", orderId, 100.0, "Google Pay order"), false)
        scenario = ActivityScenario.launchActivityForResult(SdkPaymentContract().createIntent(ApplicationProvider.getApplicationContext(), args))
    }

    private fun result(): EPaySdkResult {
        compose.waitUntil(15_000) { scenario.state == Lifecycle.State.DESTROYED || runCatching { scenario.result }.isSuccess }
        return scenario.result.let { SdkPaymentContract().parseResult(it.resultCode, it.resultData) }
    }
}
