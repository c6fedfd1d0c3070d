package serialization

import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import resources.SdkStrings
import sdktest.SdkTestRule
import sdktest.answerThreeDs
import sdktest.findWebView
import sdktest.launchPayment
import sdktest.payNewCard
import sdktest.resultOf
import sdktest.text
import ua.bridera.sdk.data.model.arguments.SdkPaymentContractArgs
import ua.bridera.sdk.presentation.SdkPaymentActivity
import ua.bridera.sdk.presentation.instruments.PaymentInstrumentArgs

/** E8: 3-D Secure confirmation of a payment in the WebView. */
@RunWith(AndroidJUnit4::class)
class ThreeDsPaymentTest {
    /**
     * Order 0 runs SdkTestRule first, so the SDK is initialised and its partner key stored before
     * the activity starts.
     */
    @get:Rule(order = 0) val sdk = SdkTestRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    private val scenario: ActivityScenario<SdkPaymentActivity> by lazy {
        launchPayment(SdkPaymentContractArgs(PaymentInstrumentArgs("3ds-shop", "3ds-" + UUID.randomUUID(), 100.0, "3-D Secure order"), false))
    }

    /**
     * Reading scenario here launches the activity if a test never did.
     */
    @After
    fun close() = scenario.close()

    @Test
    fun confirmedThreeDsPageReturnsTheResult() {
        sdk.backend.answerThreeDs(payUntilThreeDs(), confirm = true)

        val result = compose.resultOf(scenario)
        assertTrue(result.toString(), result.succeed)
        assertEquals("Accepted", result.paymentResult?.paymentState)
    }

    @Test
    fun refusedThreeDsPageShowsTheErrorAndReturnsTheDeclinedResult() {
        sdk.backend.answerThreeDs(payUntilThreeDs(), confirm = false)

        // runOnIdle waits for the UI to settle before the latest toast is read.
        assertEquals(text(SdkStrings.unhandledError.value), compose.runOnIdle { ShadowToast.getTextOfLatestToast() })
        assertEquals("Declined", compose.resultOf(scenario).paymentResult?.paymentState)
    }

    /** Pays with a card the stand-in sends to 3-D Secure; gives the WebView once it loaded the stand-in's page. */
    private fun payUntilThreeDs(): WebView {
        // Reading the lazy property launches the activity before any Compose interaction.
        scenario
        compose.payNewCard("4111111111111111")
        val title = text(SdkStrings.paymentConfirmation.value)
        compose.waitUntil(15_000) { compose.onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty() }
        lateinit var page: WebView
        // onActivity runs on the main thread; the !! fails the test when the window holds no
        // WebView.
        scenario.onActivity { page = it.window.decorView.findWebView()!! }
        assertTrue(shadowOf(page).lastLoadedUrl, shadowOf(page).lastLoadedUrl.startsWith(sdk.backend.baseUrl + "/3ds/"))
        return page
    }
}
