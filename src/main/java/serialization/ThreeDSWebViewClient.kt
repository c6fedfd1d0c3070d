/*
 * Watches a 3DS page in a WebView and turns navigation to the payment-result URL into callbacks.
 * Both shouldOverrideUrlLoading overloads check the URL with ThreeDSUrls. A result URL is returned
 * as true, so the WebView does not load it. Such a URL calls onFailedResult after a toast when
 * checkFailure is on and it contains success=false; otherwise it calls onResult. onPageFinished
 * may schedule a single delayed load of actionConfirm, guarded by the shared redirectFlag. The
 * error callbacks only log before deferring to the base class.
 */
package serialization

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.payment.MessageLog
import app.payment.MessageDisplay
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ua.bridera.sdk.presentation.threeDS.ThreeDSArgs

/** WebViewClient, що перехоплює URL результату 3DS-флоу й викликає відповідні колбеки. */
internal class ThreeDSWebViewClient(
  private val webView: WebView,
  private val args: ThreeDSArgs,
  private val redirectFlag: Ref.BooleanRef,
  private val scope: CoroutineScope,
  private val checkFailure: Boolean,
  private val toaster: MessageDisplay,
  private val failureMessage: String,
  private val onFailedResult: () -> Unit,
  private val onResult: () -> Unit,
) : WebViewClient() {

  override fun onPageFinished(view: WebView?, url: String) {
    webView.settings.useWideViewPort = false
    super.onPageFinished(view, url)

    // The flag is set before the launch, so later page loads, which call onPageFinished again, do
    // not schedule a second redirect. Because the flag is a Ref passed in, the guard is shared
    // with the code that created it.
    if (args.alternativeRedirectUrl != null && args.actionConfirm != null && !redirectFlag.element) {
      redirectFlag.element = true
      scope.launch {
        // Waits 10000 ms (10 s) in the given scope before loading actionConfirm in the view that
        // finished. If view is null, nothing is loaded.
        delay(10000)
        view?.loadUrl(args.actionConfirm!!)
      }
    }
  }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        url: String?
    ): Boolean {
        val isPaymentResultUrl = ThreeDSUrls.isPaymentResultUrl(url ?: "")
        if (isPaymentResultUrl) {
            // With checkFailure off, a success=false result still reaches onResult. The early
            // return keeps onResult from also running after onFailedResult.
            if (checkFailure) {
                if (ThreeDSUrls.containsFailure(url ?: "")) {
                  toaster.showToast(failureMessage)
                    onFailedResult()
                    return isPaymentResultUrl
                }
            }
            onResult()
        }
        return isPaymentResultUrl
    }

    /**
     * Same handling as the String overload, reading the URL from the request instead.
     */
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        val isPaymentResultUrl = ThreeDSUrls.isPaymentResultUrl(request?.url?.toString() ?: "")
        if (isPaymentResultUrl) {
            if (checkFailure) {
                if (ThreeDSUrls.containsFailure(request?.url?.toString() ?: "")) {
                  toaster.showToast(failureMessage)
                    onFailedResult()
                    return isPaymentResultUrl
                }
            }
            onResult()
        }
        return isPaymentResultUrl
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        MessageLog.log("WebView, onReceivedError(): ${error?.description}")
        super.onReceivedError(view, request, error)
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        MessageLog.log("WebView, onReceivedHttpError(), statusCode: ${errorResponse?.statusCode}")
        super.onReceivedHttpError(view, request, errorResponse)
    }
}
