package serialization

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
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
import ua.bridera.sdk.data.contracts.SdkPaymentContract
import ua.bridera.sdk.data.model.arguments.SdkPaymentContractArgs
import ua.bridera.sdk.presentation.SdkPaymentActivity
import ua.bridera.sdk.presentation.instruments.PaymentInstrumentArgs

@RunWith(AndroidJUnit4::class)
class ThreeDsPaymentTest {
    @get:Rule(order = 0) val sdk = SdkTestRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    private lateinit var scenario: ActivityScenario<SdkPaymentActivity>
    private val expiry = YearMonth.now().plusYears(2).format(DateTimeFormatter.ofPattern("MMyy"))

    @After
    fun close() = scenario.close()

    @Test
    fun confirmedThreeDsPageReturnsTheResult() {
        val page = payUntilThreeDs()

        browserReturns(page, sdk.backend.threeDs(shadowOf(page).lastLoadedUrl, confirm = true))

        compose.waitUntil(15_000) { scenario.state == Lifecycle.State.DESTROYED || runCatching { scenario.result }.isSuccess }
        val result = scenario.result.let { SdkPaymentContract().parseResult(it.resultCode, it.resultData) }
        assertTrue(result.toString(), result.succeed)
        assertEquals("Accepted", result.paymentResult?.paymentState)
    }

    @Test
    fun refusedThreeDsPageEndsInTheError() {
        val page = payUntilThreeDs()

        browserReturns(page, sdk.backend.threeDs(shadowOf(page).lastLoadedUrl, confirm = false))

        assertEquals(text(SdkStrings.unhandledError.value), compose.runOnIdle { ShadowToast.getTextOfLatestToast() })
    }

    /** Pays an order with a card the stand-in sends to 3-D Secure; gives the WebView once it loaded the stand-in's page. */
    private fun payUntilThreeDs(): WebView {
        val args = SdkPaymentContractArgs(PaymentInstrumentArgs("3ds-shop", "3ds-" + UUID.randomUUID(), 100.0, "3-D Secure order"), false)
        val intent = SdkPaymentContract().createIntent(ApplicationProvider.getApplicationContext(), args)
        scenario = ActivityScenario.launchActivityForResult(intent)
        compose.waitUntil(15_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 3 }
        listOf("4111111111111111", expiry, "123").forEachIndexed { i, value ->
            compose.onAllNodes(hasSetTextAction())[i].performTextInput(value)
        }
        compose.onNode(hasClickAction() and hasText(text(SdkStrings.totalAmountFormatted.value).substringBefore("%"), substring = true))
            .performClick()
        val title = text(SdkStrings.paymentConfirmation.value)
        compose.waitUntil(15_000) { compose.onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty() }
        lateinit var page: WebView
        scenario.onActivity { page = webView(it.window.decorView)!! }
        return page.also {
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
