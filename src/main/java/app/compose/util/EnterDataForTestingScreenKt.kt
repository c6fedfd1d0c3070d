package app.compose.util

import androidx.compose.runtime.Composable
import theme.SdkTheme
import ua.bridera.sdk.EPaySdkResult

@Composable
fun EnterDataForTestingScreen(
    // Accepted but not used by the screen content.
    onBack: () -> Unit = {},
    onNavigateToPayment: (PaymentSheetArgs?) -> Unit,
    result: EPaySdkResult? = null,
    onNavigateToCards: (CardsSheetArgs?) -> Unit
) {
    // SdkTheme wraps the content so the test screen renders with the SDK's styling.
    SdkTheme {
        // Passes through result and both navigation callbacks; onBack is not forwarded.
        EnterDataForTestingContent(
            result = result,
            onNavigateToPayment = onNavigateToPayment,
            onNavigateToCards = onNavigateToCards
        )
    }
}
