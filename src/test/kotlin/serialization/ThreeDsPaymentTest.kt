package serialization

import androidx.compose.ui.test.printToString // DEBUG
import androidx.compose.ui.test.onRoot // DEBUG
import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import resources.SdkStrings
import sdktest.SdkTestRule
import stubs.backend.BackendStandIn
import ua.bridera.sdk.data.contracts.SdkPaymentContract
import ua.bridera.sdk.data.model.arguments.SdkPaymentContractArgs
import ua.bridera.sdk.presentation.SdkPaymentActivity
import ua.bridera.sdk.presentation.instruments.PaymentInstrumentArgs

@RunWith(AndroidJUnit4::class)
class ThreeDsPaymentTest {
    @get:Rule(order = 0) val sdk = SdkTestRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()
    @get:Rule(order = 2) val dbg = object : org.junit.rules.TestWatcher() { // DEBUG
        override fun starting(d: org.junit.runner.Description?) { org.robolectric.shadows.ShadowLog.stream = System.out } // DEBUG
        override fun failed(e: Throwable?, d: org.junit.runner.Description?) { runCatching { println(compose.onRoot().printToString()); val w = webView(activity.window.decorView); println("DBG webview=$w url=${w?.let { shadowOf(it).lastLoadedUrl }} data=${w?.let { shadowOf(it).lastLoadedData?.data }} hosts=${app.error.UrlPatterns.allowedHosts} base=${sdk.backend.baseUrl}") }.onFailure { it.printStackTrace() } } // DEBUG
    } // DEBUG

    private lateinit var activity: Activity

    @Test
    fun confirmedThreeDsPageReturnsTheResult() {
        val page = payUntilThreeDs()
        compose.onNodeWithText(text(SdkStrings.paymentConfirmation.value)).assertExists()

        browserReturns(page, sdk.backend.threeDs(shadowOf(page).lastLoadedUrl, confirm = true))

        compose.waitUntil(15_000) { activity.isFinishing }
        val result = SdkPaymentContract().parseResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        assertTrue(result.toString(), result.succeed)
        assertEquals("Accepted", result.paymentResult?.paymentState)
    }

    @Test
    fun refusedThreeDsPageEndsInTheError() {
        val page = payUntilThreeDs()

        browserReturns(page, sdk.backend.threeDs(shadowOf(page).lastLoadedUrl, confirm = false))

        compose.waitForIdle()
        assertEquals(text(SdkStrings.unhandledError.value), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }

    /** Pays an order with a card the stand-in sends to 3-D Secure; gives the WebView once it loaded the stand-in's page. */
    private fun payUntilThreeDs(): WebView {
        val args = SdkPaymentContractArgs(PaymentInstrumentArgs("3ds-shop", "3ds-" + UUID.randomUUID(), 100.0, "3-D Secure order"), false)
        val intent = SdkPaymentContract().createIntent(ApplicationProvider.getApplicationContext(), args)
        ActivityScenario.launch<SdkPaymentActivity>(intent).onActivity { activity = it }
        compose.waitUntil(15_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 3 }
        listOf(BackendStandIn.pan("411111111111111"), "1230", "123").forEachIndexed { i, value ->
            compose.onAllNodes(hasSetTextAction())[i].performTextInput(value)
        }
        compose.onNode(hasClickAction() and hasText(text(SdkStrings.totalAmountFormatted.value).substringBefore("%"), substring = true))
            .performClick()
        compose.waitUntil(15_000) { webView(activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl } != null }
        return webView(activity.window.decorView)!!.also {
            assertTrue(shadowOf(it).lastLoadedUrl, shadowOf(it).lastLoadedUrl.startsWith(sdk.backend.baseUrl + "/3ds/"))
        }
    }

    /** The browser's part: the WebView is asked to navigate to the address the 3-D Secure page answered with. */
    private fun browserReturns(page: WebView, location: String) = compose.runOnUiThread {
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(location)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
    }

    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }

    private fun text(res: StringResource) = runBlocking { getString(res) }
}
