package usercards

import androidx.compose.runtime.Composable
import theme.SdkTheme
import ua.bridera.sdk.data.model.arguments.SdkCardsContractArgs

object UserCardsNavigation {
    /**
     * Shows the user cards flow: the card list, adding a card and its 3DS confirmation.
     *
     * @param args The [SdkCardsContractArgs] passed to the screens of the flow.
     * @param onFinished Invoked when the flow is left from its first screen.
     */
    @Composable
    fun Show(
        args: SdkCardsContractArgs,
        onFinished: () -> Unit,
    ) {
        // The flow is wrapped in the SDK theme so that every screen of the flow renders with it.
        SdkTheme.ThemeContent {
            UserCardsNavHostContent(
                cardsArgs = args,
                onBack = onFinished
            ).Content()
        }
    }
}
