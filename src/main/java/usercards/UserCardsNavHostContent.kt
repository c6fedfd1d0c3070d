/*
 * Hosts the cards flow in one NavHost with three string routes: "CardsList" as the start, then
 * "AddCard" and "Mpi3dsConfirm". Content remembers a coroutine scope, a NavHostController and two
 * nullable string states, and passes them to a destination object built for each route. The states
 * are the only channel between routes: mpi3dsUrlState carries the URL from add-card to 3DS, and
 * addedCardState carries results from add-card and 3DS back to the list.
 */
package usercards

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import events.BackHandlerCustom
import kotlinx.coroutines.CoroutineScope
import ua.bridera.sdk.data.model.arguments.SdkCardsContractArgs

class UserCardsNavHostContent(
    private val onBack: () -> Unit,
    private val cardsArgs: SdkCardsContractArgs,
) {

    @Composable
    fun Content() {
        val scope = rememberCoroutineScope()
        val navController = rememberNavController()
        BackHandlerCustom {
            handleBack(navController, onBack)
        }

        // remember keeps both states across recompositions of Content. Without it, each
        // recomposition would reset them to null and lose the values written between routes.
        val addedCardState = remember { mutableStateOf<String?>(null) }
        val mpi3dsUrlState = remember { mutableStateOf<String?>(null) }

        val modifier = Modifier.fillMaxSize()

        return NavHost(
            navController = navController,
            startDestination = "CardsList",
            modifier = modifier,
            builder = {
                buildNavGraph(
                    cardsArgs = cardsArgs,
                    navController = navController,
                    onBack = onBack,
                    addedCardState = addedCardState,
                    scope = scope,
                    mpi3dsUrlState = mpi3dsUrlState,
                )
            }
        )
    }

    companion object {
        private fun handleBack(navController: NavHostController, onBack: () -> Unit) {
            // This handler calls onBack only at the root, where previousBackStackEntry is null.
            // When entries lie below, it makes no navigation call of its own.
            if (navController.previousBackStackEntry == null) onBack()
        }

        private fun NavGraphBuilder.buildNavGraph(
            cardsArgs: SdkCardsContractArgs,
            navController: NavHostController,
            onBack: () -> Unit,
            addedCardState: MutableState<String?>,
            scope: CoroutineScope,
            mpi3dsUrlState: MutableState<String?>,
        ) {
            composable("CardsList") { entry ->
                with(CardsListDestination(cardsArgs, navController, onBack, addedCardState)) {
                    Content(entry)
                }
            }
            composable("AddCard") { entry ->
                with(AddCardDestination(cardsArgs, navController, scope, mpi3dsUrlState, addedCardState)) {
                    Content(entry)
                }
            }
            composable("Mpi3dsConfirm") { entry ->
                with(Mpi3dsConfirmDestination(navController, scope, mpi3dsUrlState, addedCardState)) {
                    Content(entry)
                }
            }
        }
    }

}
