/*
 * Pays an order through Google Pay, using a PaymentsClient whose token setTestToken controls. With
 * a token set, the add button appears and one tap pays. Without a token, only the card fields
 * show, and the card still pays. The scenario is lazy, so a test can set the token before the
 * activity launches. resetWallet clears the token afterwards, so the next test starts without one.
 */
package gpay

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.gms.wallet.PaymentsClient
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import sdktest.SdkTestRule
import sdktest.launchPayment
import sdktest.payNewCard
import sdktest.resultOf
import ua.bridera.sdk.data.model.arguments.SdkPaymentContractArgs
import ua.bridera.sdk.presentation.SdkPaymentActivity
import ua.bridera.sdk.presentation.instruments.PaymentInstrumentArgs

/** E5: Google Pay through the wallet stand-in. */
@RunWith(AndroidJUnit4::class)
class GooglePayTest {
    @get:Rule(order = 0) val sdk = SdkTestRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    private val orderId = "gpay-" + UUID.randomUUID()
    /**
     * Lazy, so the activity launches only on first use, after the test has set the token.
     */
    private val scenario: ActivityScenario<SdkPaymentActivity> by lazy {
        launchPayment(SdkPaymentContractArgs(PaymentInstrumentArgs("gpay-shop", orderId, 100.0, "Google Pay order"), false))
    }

    @After
    fun resetWallet() {
        scenario.close()
        PaymentsClient.setTestToken(null)
    }

    @Test
    fun readyWalletPaysWithGooglePay() {
        PaymentsClient.setTestToken("wallet-token-" + orderId)
        // Touching the property is what launches the activity.
        scenario
        compose.waitUntil(15_000) { compose.onAllNodesWithContentDescription("add button").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("add button").performClick()

        val result = compose.resultOf(scenario)
        assertTrue(result.toString(), result.succeed)
        assertEquals("Accepted", result.paymentResult?.paymentState)
        // The payment the backend recorded for this order must be a GooglePay one.
        assertEquals("GooglePay", sdk.backend.payments().single { it.orderId == orderId }.instrument)
    }

    @Test
    fun walletAsItStartsShowsNoGooglePayAndCardStillPays() {
        scenario
        // Three text fields (card number, expiry and CVV) mean the card form is ready.
        compose.waitUntil(15_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 3 }
        // With no token set, no Google Pay button is offered.
        compose.onAllNodesWithContentDescription("add button").assertCountEquals(0)
        compose.payNewCard("4242424242424242")

        val result = compose.resultOf(scenario)
        assertTrue(result.toString(), result.succeed)
        assertEquals("Card", sdk.backend.payments().single { it.orderId == orderId }.instrument)
    }
}
