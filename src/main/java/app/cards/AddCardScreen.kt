package app.cards

import androidx.compose.runtime.Composable
import theme.SdkTheme
import ua.bridera.sdk.data.model.arguments.SdkCardsContractArgs

/**
 * Default callbacks do nothing, so callers can omit back, success or error handling.
 */
@Composable
internal fun AddCardScreen(
    phone: String,
    cabinetUrl: String?,
    args: SdkCardsContractArgs,
    onBackClick: () -> Unit = {},
    onSaveSuccess: (String) -> Unit = {},
    onSaveError: (String) -> Unit = {},
) {
    SdkTheme.ThemeContent {
        // The phone argument is passed on as storeCabinetPhone; cabinetUrl is not passed to the
        // content.
        AddCardScreenContent(
            contractArgs = args,
            onSaveError = onSaveError,
            onSaveSuccess = onSaveSuccess,
            storeCabinetPhone = phone,
            onBackClick = onBackClick,
        ).Content()
    }
}
