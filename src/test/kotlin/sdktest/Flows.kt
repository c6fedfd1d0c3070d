package sdktest

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.core.view.children
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import org.robolectric.Shadows.shadowOf
import resources.SdkStrings
import stubs.backend.BackendStandIn
import ua.bridera.sdk.EPaySdkResult
import ua.bridera.sdk.data.contracts.SdkPaymentContract
import ua.bridera.sdk.data.model.arguments.SdkPaymentContractArgs
import ua.bridera.sdk.presentation.SdkPaymentActivity

/** The text of one of the SDK's strings, as its screens show it. */
fun text(res: StringResource) = runBlocking { getString(res) }

/** An expiry (MMYY) two years ahead. */
val expiry: String = YearMonth.now().plusYears(2).format(DateTimeFormatter.ofPattern("MMyy"))

/** Opens the payment flow as a host does, with the contract's intent. */
fun launchPayment(args: SdkPaymentContractArgs): ActivityScenario<SdkPaymentActivity> =
    ActivityScenario.launchActivityForResult(SdkPaymentContract().createIntent(ApplicationProvider.getApplicationContext(), args))

/** Types a new card ([pan], [expiry], CVV 123) into the payment form and presses pay. */
fun ComposeTestRule.payNewCard(pan: String) {
    // The fields are filled by index, so the form must show exactly three of them, in the order
    // PAN, expiry, CVV.
    waitUntil(15_000) { onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 3 }
    listOf(pan, expiry, "123").forEachIndexed { i, value -> onAllNodes(hasSetTextAction())[i].performTextInput(value) }
    // The pay button shows the totalAmountFormatted text with the amount filled in. The part
    // before the placeholder matches it whatever the amount is.
    onNode(hasClickAction() and hasText(text(SdkStrings.totalAmountFormatted.value).substringBefore("%"), substring = true)).performClick()
}

/** What the contract hands the host once the flow has finished. */
fun ComposeTestRule.resultOf(scenario: ActivityScenario<SdkPaymentActivity>): EPaySdkResult {
    // A result that can't be read yet counts as unfinished; waitForIdle lets the flow's pending
    // work run between tries.
    waitUntil(15_000) { waitForIdle(); runCatching { scenario.result }.isSuccess }
    return scenario.result.let { SdkPaymentContract().parseResult(it.resultCode, it.resultData) }
}

/** The WebView in this view's tree. */
fun View.findWebView(): WebView? = this as? WebView ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.findWebView() }

/**
 * The browser's part of 3-D Secure, which Robolectric's WebView does not do: answers the stand-in's page that [page]
 * loaded, then hands the WebViewClient the navigation to the address the page answered with.
 */
fun BackendStandIn.answerThreeDs(page: WebView, confirm: Boolean) {
    val location = threeDs(shadowOf(page).lastLoadedUrl, confirm)
    // The request is shaped as the main-frame GET redirect a browser would follow after the page's
    // 302, with no user gesture.
    shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, object : WebResourceRequest {
        override fun getUrl() = Uri.parse(location)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    })
}
