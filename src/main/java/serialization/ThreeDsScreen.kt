/*
 * Runs a 3-D Secure step in a Compose screen by hosting an Android WebView, with an optional
 * toolbar above it and a dimmed loader drawn over it while the loading state is true.
 * ThreeDsScreen gathers a coroutine scope, an injected MessageDisplay, the error text and shared
 * state, then passes them to createWebView from the AndroidView factory. createWebView configures
 * the WebView, attaches a chrome client given the loading state and a ThreeDSWebViewClient given
 * the success and back callbacks, and then loads the chosen content either as a URL or as inline
 * HTML.
 */
package serialization

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.viewinterop.AndroidView
import app.error.UrlPatterns
import app.payment.MessageDisplay
import app.pininput.GeneralToolbar
import app.pininput.ScreenLoader
import easypay.resources.EasyPayStrings
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import theme.SdkColors
import ua.bridera.sdk.presentation.threeDS.ThreeDSArgs
import kotlin.jvm.internal.Ref

@Composable
fun ThreeDsScreen(
    args: ThreeDSArgs,
    checkFailure: Boolean = false,
    showToolbar: Boolean = false,
    toolbarTitle: String = "",
    onSuccess: () -> Unit,
    onBackClick: () -> Unit
) {
    val scope: CoroutineScope = rememberCoroutineScope()
    val validator: MessageDisplay = koinInject()
    val keyboardController: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current
    val errorMessage: String = stringResource(EasyPayStrings.unhandledError.value)
    val isLoading: MutableState<Boolean> = remember { mutableStateOf(false) }
    // This mutable flag is passed to the web client by reference, so both sides see the same
    // value.
    val redirectWasPerformed = Ref.BooleanRef()

    val content: String = remember(args) {
        // The first non-null value wins, even if it is empty. With actionUrl null and HTML
        // present, the HTML is used. With all three null, the result is an empty string, which
        // falls through to the HTML branch.
        args.actionUrl ?: args.actionContentHtml ?: args.alternativeRedirectUrl.orEmpty()
    }
    // Hides the keyboard before navigating back. Keying remember on both values keeps the
    // toolbar's lambda stable. The web client gets the raw onBackClick instead, so a failed result
    // does not hide the keyboard.
    val onBack: () -> Unit = remember(keyboardController, onBackClick) {
        { keyboardController?.hide(); onBackClick() }
    }

    Box(
        modifier = Modifier.fillMaxSize().background(SdkColors.background),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (showToolbar) {
                GeneralToolbar(
                    modifier = Modifier.systemBarsPadding(),
                    title = toolbarTitle,
                    onBackClick = onBack
                )
            }
            // The factory runs only when the view is created, and there is no update block. Later
            // changes to content or args do not reload the page.
            AndroidView(
                factory = { context ->
                    createWebView(
                        content, isLoading, args, redirectWasPerformed, scope,
                        checkFailure, validator, errorMessage,
                        onBackClick, onSuccess, context
                    )
                },
                modifier = Modifier.weight(1f)
            )
        }
        // Declared after the Column inside the Box, so the loader is drawn on top of the WebView.
        if (isLoading.value) {
            ScreenLoader(dimmed = true)
        }
    }
}

fun createWebView(
    content:            String,
    isLoading:          MutableState<Boolean>,
    args:               ThreeDSArgs,
    redirectPerformed:  Ref.BooleanRef,
    scope:              CoroutineScope,
    checkFailure:       Boolean,
    validator:          MessageDisplay,
    errorMessage:       String,
    onBackClick:        () -> Unit,
    onSuccess:          () -> Unit,
    context:            Context
): WebView = WebView(context).apply {

    layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )


    settings.javaScriptEnabled  = true
    settings.domStorageEnabled  = true
    // Pages served over HTTPS may not load plain HTTP subresources.
    settings.mixedContentMode   = WebSettings.MIXED_CONTENT_NEVER_ALLOW
    // The page is laid out at the WebView's own width, not a wide desktop viewport.
    settings.useWideViewPort    = false

    webChromeClient = ProgressChromeClient(isLoading)
    webViewClient   = ThreeDSWebViewClient(
        webView                 = this,
        args                    = args,
        redirectFlag            = redirectPerformed,
        scope                   = scope,
        checkFailure            = checkFailure,
        toaster                 = validator,
        failureMessage          = errorMessage,
        onFailedResult          = onBackClick,
        onResult                = onSuccess
    )
    // Content is loaded as a URL only when its host is an allowed one; anything else is rendered as HTML
    val urlMatchResult = content?.let { UrlPatterns.urlPattern.matchEntire(it) }
    // Capture group 2 of the URL pattern is read as the host. With no match, hostName is null and
    // the HTML branch is taken.
    val hostName = urlMatchResult?.groups?.get(2)?.value
    // All four checks must hold. The allow-list lookup lowercases the host, but the original
    // content string is what gets loaded.
    if (!content.isNullOrBlank() && hostName != null && UrlPatterns.hostPattern.matches(hostName) && UrlPatterns.allowedHosts.contains(hostName.lowercase())) {
        loadUrl(content)
    } else {
        // Fallback also covers null or blank content; the HTML is passed as UTF-8 text, not as
        // URL-encoded data, so '#' and '%' render as written.
        loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
    }
}
