/*
 * Renders the add-card route and turns its three callbacks into navigation and shared state
 * changes. Back just pops the route. A 3DS action stores the URL in mpi3dsUrlState and then
 * navigates to "Mpi3dsConfirm". An added card publishes its guid in addedCardState and pops back
 * to the list. The two MutableState objects and the scope come from the nav host, so the other
 * destinations see these writes.
 */
package usercards

import app.cards.AddCardScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ua.bridera.sdk.data.model.arguments.SdkCardsContractArgs

class AddCardDestination(
    private val cardsArgs: SdkCardsContractArgs,
    private val navController: NavHostController,
    private val scope: CoroutineScope,
    private val mpi3dsUrlState: MutableState<String?>,
    private val addedCardState: MutableState<String?>,
) {
    @Composable
    fun AnimatedContentScope.Content(entry: NavBackStackEntry) {
        val phone = cardsArgs.phoneNumber
        val urlToNotifyMerchant = cardsArgs.urlToNotifyMerchant
        AddCardScreen(
            phoneNumber = phone,
            urlToNotifyMerchant = urlToNotifyMerchant,
            args = cardsArgs,
            onBack = { popBack(navController) },
            onMpi3dsAction = { url ->
                openMpi3dsConfirm(navController, mpi3dsUrlState, url)
            },
            onCardAdded = { cardGuid ->
                returnToCardsList(navController, scope, addedCardState, cardGuid)
            }
        )
    }

    companion object {
        private fun popBack(navController: NavHostController) {
            navController.popBackStack()
        }

        private fun openMpi3dsConfirm(
            navController: NavHostController,
            mpi3dsUrlState: MutableState<String?>,
            url: String
        ) {
            // The URL has to be written before navigate, because the 3DS destination builds its
            // ThreeDSArgs from this state when it composes. If the two steps were swapped, it
            // could read null or an older URL.
            mpi3dsUrlState.value = url
            navController.navigate("Mpi3dsConfirm")
        }

        private fun returnToCardsList(
            navController: NavHostController,
            scope: CoroutineScope,
            addedCardState: MutableState<String?>,
            cardGuid: String
        ) {
            // The card guid is published, then cleared after 300 ms on the shared scope, so it stays
            // set only briefly after the pop.
            addedCardState.value = cardGuid
            navController.popBackStack()
            // The clear runs on the nav host's remembered scope, not on anything owned by the
            // AddCard entry that was just popped, so the delayed reset still happens after this
            // route leaves composition.
            scope.launch {
                delay(300)
                addedCardState.value = null
            }
        }
    }
}
