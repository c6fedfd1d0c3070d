package serialization

import app.payment.MessageLog

/**
 * Правила ключових URL-ів 3DS.
 */
object ThreeDSUrls {
  /** Перевіряє, чи URL починається з dummy-URL результату платежу. */
  fun isPaymentResultUrl(url: String): Boolean {
    // The full URL is logged for every navigation check.
    MessageLog.log("WebView, shouldOverrideUrlLoading(): Url:" + url)
    // A plain prefix test, so any query string after this prefix still matches.
    return url.startsWith("easypay://dummy-payment-result-url")
  }

  /** Перевіряє, чи URL містить `success=false`. */
  fun containsFailure(url: String): Boolean {
    // A substring test, so the text can match anywhere in the URL, including inside another
    // parameter.
    val result = url.contains("success=false")
    MessageLog.log("WebView, containsFail(): $result")
    return result
  }
}
