/*
 * Renders the card list route, which is the start destination of the flow, and wires its back and
 * add-card actions into the NavHostController. Add-card navigates to "AddCard". newCardGuid is
 * read from the shared addedCardState during composition, so the list recomposes whenever the add
 * or 3DS routes set or clear that value.
 */
package usercards

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.cards2.CardsListUi
import ua.bridera.sdk.data.model.arguments.SdkCardsContractArgs

class CardsListDestination(
    private val cardsArgs: SdkCardsContractArgs,
    private val navController: NavHostController,
    private val onBack: () -> Unit,
    private val addedCardState: MutableState<String?>,
) {

    @Composable
    fun AnimatedContentScope.Content(entry: NavBackStackEntry) {
        CardsListUi.CardsListScreen(
            cardsArgs = cardsArgs,
            onBack = { navController.popOrRun(onBack) },
            onAddCard = { navController.navigateToAddCard() },
            newCardGuid = addedCardState.value
        )
    }

    companion object {
        /**
         * At the root entry action is run (popBackStack would pop the start destination itself);
         * otherwise the entry is popped.
         */
        private fun NavHostController.popOrRun(action: () -> Unit) {
            if (previousBackStackEntry == null) action() else popBackStack()
        }

        private fun NavHostController.navigateToAddCard() {
            navigate("AddCard")
        }
    }
}
