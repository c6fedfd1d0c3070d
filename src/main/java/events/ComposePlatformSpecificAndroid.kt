/*
 * Android-side composables for window theming, a storage-permission request, back handling and a
 * Google Pay button. A click on the button goes through runGPayRequest and requestGPayPayment,
 * which builds a PaymentDataRequest JSON and calls loadPaymentData. If that succeeds,
 * onGPayPaymentData extracts the token and calls onTokenObtained. If it fails with a
 * ResolvableApiException, the resolution is launched through an intent-sender launcher. That
 * launcher's result comes back through onGPayActivityResult, which handles the token the same way.
 * Both launchers must be created during composition and then kept, which is why each is paired
 * with remember.
 */
package events

import android.Manifest
import android.app.Activity
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import app.payment.Formatters
import app.payment.MessageLog
import gpay.GooglePayRequests
import theme.SdkColors
import theme.SdkTextStyle
import easypay.resources.DrawableResources
import resources.SdkStrings
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.koin.compose.koinInject
import java.util.Locale

@Composable
public fun applyAndroidSpecificTheme() {
    val view = LocalView.current
    // The safe cast fails for any context that is not itself an Activity, such as a wrapper, and
    // then the composable applies nothing.
    val activity = view.context as? Activity ?: return
    // SideEffect runs after every successful recomposition, so the window changes are applied
    // again each time rather than once.
    SideEffect {
        enableEdgeToEdgeStatusBar(activity, view)
    }
}

@Composable
internal fun rememberStoragePermissionLauncher(
    onPermissionResult: (Boolean) -> Unit,
): () -> Unit {
    // The RequestPermission contract passes onPermissionResult a single Boolean saying whether the
    // permission was granted.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
        onPermissionResult,
    )
    // Keyed on the launcher, so callers get the same lambda back across recompositions until the
    // launcher itself changes.
    return remember(launcher) {
        { launchStoragePermission(launcher) }
    }
}

@Composable
internal fun GPayContent(
    amount: Double,
    commission: Double,
    publicKey: String,
    onTokenObtained: (String) -> Unit,
) {
    val paymentsClient: PaymentsClient = koinInject()
    val view = LocalView.current
    val context = view.context
    // Without an Activity context the whole Google Pay block, including the commission text and
    // divider, is not emitted.
    val activity = context as? Activity ?: return
    // This launcher starts resolution intents from handleGPayFailure, and its outcome is routed to
    // onGPayActivityResult.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartIntentSenderForResult(),
        onResult = { result ->
            onGPayActivityResult(onTokenObtained, result)
        },
    )
    // The same Debouncer instance survives recompositions, so every click on this button shares
    // its state.
    val debouncer = remember { Debouncer() }

    Box(
        modifier = Modifier
            .padding(top = 24.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(4.dp))
            .background(SdkColors.blackColor)
            .clickableOnce {
                // Each click passes the current amount, commission and callback, so the request
                // always uses the values from the latest composition.
                runGPayRequest(
                    debouncer = debouncer,
                    paymentsClient = paymentsClient,
                    amount = amount,
                    commission = commission,
                    publicKey = publicKey,
                    onTokenObtained = onTokenObtained,
                    launcher = launcher,
                )
            },
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(DrawableResources.imgGpay.value),
            contentDescription = "add button",
            modifier = Modifier.padding(vertical = 8.dp),
        )
    }

    // The commission appears in a one-line caption, for example a commission of 1.5 is formatted
    // by Formatters.formatMoney and inserted into the string resource.
    Text(
        text = stringResource(SdkStrings.commissionFormated.value, Formatters.formatMoney(commission)),
        modifier = Modifier.padding(top = 8.dp, bottom = 16.dp),
        maxLines = 1,
        style = SdkTextStyle.getCaptionStyleSecondary(),
    )

    Divider(
        modifier = Modifier.fillMaxWidth(),
        color = SdkColors.outlineColor,
        thickness = 1.dp,
    )
}

@Composable
internal fun BackHandlerCustom(onBackTriggered: () -> Unit) {
    BackHandler {
        // The back press is consumed here and forwarded, so the default back behaviour does not
        // run while this handler is in composition.
        onBackHandlerTriggered(onBackTriggered)
    }
}

@Composable
internal fun ApplePayContent(
    amount: Double,
    commission: Double,
    applePayMerchantId: String,
    label: String,
    onTokenObtained: (String) -> Unit,
) {
}

private fun enableEdgeToEdgeStatusBar(activity: Activity, view: android.view.View) {
    val window = activity.window
    // enableEdgeToEdge is only available on ComponentActivity, while the status-bar settings below
    // are applied to any Activity.
    if (activity is ComponentActivity) {
        activity.enableEdgeToEdge()
    }
    window.statusBarColor = android.graphics.Color.TRANSPARENT
    // Light-appearance status bars mean dark icons, which suits the transparent bar over a light
    // background.
    WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = true
}

private fun onBackHandlerTriggered(onBackTriggered: () -> Unit) {
    onBackTriggered()
}

private fun launchStoragePermission(launcher: androidx.activity.compose.ManagedActivityResultLauncher<String, Boolean>) {
    launcher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
}

private fun onGPayPaymentData(
    onTokenObtained: (String) -> Unit,
    paymentData: PaymentData?,
) {
    // The token is extracted first, and a null PaymentData and a null token both end in the same
    // NULL log without calling back.
    val token = GooglePayRequests.extractToken(paymentData)
    if (paymentData != null && token != null) {
        MessageLog.log("GPay: token obtained")
        onTokenObtained(token)
    } else {
        MessageLog.log("GPay: obtained token is NULL")
    }
}

private fun onGPayActivityResult(
    onTokenObtained: (String) -> Unit,
    result: ActivityResult,
) {
    when (result.resultCode) {
        Activity.RESULT_OK -> {
            // A missing result intent leaves paymentData null, which falls into the NULL-token
            // branch.
            val paymentData = result.data?.let { PaymentData.getFromIntent(it) }
            val token = GooglePayRequests.extractToken(paymentData)
            if (paymentData != null && token != null) {
                MessageLog.log("GPay: token obtained")
                onTokenObtained(token)
            } else {
                MessageLog.log("GPay: obtained token is NULL")
            }
        }
        Activity.RESULT_CANCELED -> {
            MessageLog.log("GPay: payment CANCELED")
        }
        else -> {
            // Any result code other than OK or CANCELED is logged as a failure, and
            // onTokenObtained is not called.
            MessageLog.log("GPay: payment FAILED")
        }
    }
}

private fun handleGPayFailure(
    launcher: androidx.activity.compose.ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    throwable: Exception,
) {
    // Only a ResolvableApiException leads to further action, and any other failure ends after the
    // stack trace is printed.
    throwable.printStackTrace()
    when (throwable) {
        is ResolvableApiException -> {
            try {
                // Exceptions thrown while launching the resolution are swallowed, so the user sees
                // no change in that case.
                launcher.launch(
                    IntentSenderRequest.Builder(throwable.resolution)
                        .build(),
                )
            } catch (_: Exception) {
            }
        }
        else -> { }
    }
}

private fun requestGPayPayment(
    paymentsClient: PaymentsClient,
    amount: Double,
    commission: Double,
    publicKey: String,
    onTokenObtained: (String) -> Unit,
    launcher: androidx.activity.compose.ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
) {
    // The sum is written with two decimals, so binary noise (0.1 + 0.2) or exponent form never
    // reaches totalPrice.
    val total = amount + commission
    // If any put throws JSONException, an empty object is sent instead. For amount 100.0 and
    // commission 1.5 the price string is "101.50", using Locale.ROOT so the decimal separator is
    // always a dot.
    val paymentDataRequestJson =
        try {
            JSONObject()
                .put("apiVersion", 2)
                .put("apiVersionMinor", 0)
                .put("allowedPaymentMethods", JSONArray().put(GooglePayRequests.createTokenizedPaymentMethod()))
                .put(
                    "transactionInfo",
                    JSONObject()
                        .put("totalPrice", "%.2f".format(Locale.ROOT, total))
                        .put("totalPriceStatus", "FINAL")
                        .put("currencyCode", "UAH"),
                )
                .put("merchantInfo", JSONObject().put("merchantName", "SampleMerchant").put("merchantId", "samplemerchant"))
        } catch (_: JSONException) {
            JSONObject()
        }

    // The JSON is serialised to a string because PaymentDataRequest.fromJson takes the request in
    // that form.
    val paymentDataRequest = PaymentDataRequest.fromJson(paymentDataRequestJson.toString())

    // loadPaymentData returns a Task, and exactly one of the two listeners below receives its
    // outcome.
    paymentsClient.loadPaymentData(paymentDataRequest)
        .addOnSuccessListener { paymentData ->
            onGPayPaymentData(onTokenObtained, paymentData)
        }
        .addOnFailureListener { throwable ->
            handleGPayFailure(launcher, throwable)
        }
}

private fun runGPayRequest(
    debouncer: Debouncer,
    paymentsClient: PaymentsClient,
    amount: Double,
    commission: Double,
    publicKey: String,
    onTokenObtained: (String) -> Unit,
    launcher: androidx.activity.compose.ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
) {
    // The whole request, including building the JSON, runs inside the debounce block, so it runs
    // only when the debouncer runs that block.
    debouncer.debounce {
        requestGPayPayment(
            paymentsClient = paymentsClient,
            amount = amount,
            commission = commission,
            publicKey = publicKey,
            onTokenObtained = onTokenObtained,
            launcher = launcher,
        )
    }
}
