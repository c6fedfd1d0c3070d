package app.cards

import androidx.compose.runtime.Composable
import theme.SdkTheme
import ua.bridera.sdk.data.model.arguments.SdkCardsContractArgs

/**
 * Default callbacks do nothing, so callers can omit back, success or error handling.
 */
@Composable
internal fun AddCardScreen(
    phoneNumber: String,
    urlToNotifyMerchant: String?,
    args: SdkCardsContractArgs,
    onBack: () -> Unit = {},
    onMpi3dsAction: (String) -> Unit = {},
    onCardAdded: (String) -> Unit = {},
) {
    SdkTheme.ThemeContent {
        // The phone number is passed on as the title; urlToNotifyMerchant is not passed to the
        // content, which reads it from args.
        AddCardScreenContent(
            cardsArgs = args,
            onSuccessNavigate = onCardAdded,
            onMpi3dsNavigate = onMpi3dsAction,
            title = phoneNumber,
            onClose = onBack,
        ).Content()
    }
}
