/*
 * Wraps the testing data-entry screen in SdkTheme and hands it the optional SDK result along with
 * the payment and cards navigation callbacks.
 */
package app.compose.util

import androidx.compose.runtime.Composable
import theme.SdkTheme
import ua.bridera.sdk.EPaySdkResult
import ua.bridera.sdk.data.model.arguments.SdkCardsContractArgs
import ua.bridera.sdk.data.model.arguments.SdkPaymentContractArgs

@Composable
fun EnterDataForTestingScreen(
    // Accepted but not used by the screen content.
    onBack: () -> Unit = {},
    onNavigateToPayment: (SdkPaymentContractArgs?) -> Unit,
    result: EPaySdkResult? = null,
    onNavigateToCards: (SdkCardsContractArgs?) -> Unit
) {
    SdkTheme {
        // These named arguments select a different EnterDataForTestingScreen declaration than this
        // function, and its EnterDataForTestingContent then draws inside SdkTheme.
        EnterDataForTestingScreen(
            sdkResult = result,
            paymentCallback = onNavigateToPayment,
            cardsCallback = onNavigateToCards
        ).EnterDataForTestingContent()
    }
}
