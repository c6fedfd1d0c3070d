/*
 * Renders the 3DS confirmation route from the URL that the add-card route stored, and maps the two
 * outcomes back into navigation. Success writes an empty string to resultState, pops back to
 * "CardsList" and clears the value after 300 ms. Back clears the stored URL and pops one entry,
 * which returns to "AddCard".
 */
package usercards

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import resources.SdkStrings
import serialization.ThreeDsScreen
import ua.bridera.sdk.presentation.threeDS.ThreeDSArgs

class Mpi3dsConfirmDestination(
    private val navController: NavHostController,
    private val scope: CoroutineScope,
    private val threeDsState: MutableState<String?>,
    private val resultState: MutableState<String?>
) {
    @Composable
    fun AnimatedContentScope.Content(entry: NavBackStackEntry) {
        val args = ThreeDSArgs(actionUrl = threeDsState.value)
        ThreeDsScreen(
            args = args,
            showToolbar = true,
            toolbarTitle = stringResource(SdkStrings.confirmation.value),
            onSuccess = {
                onConfirmed(navController, scope, resultState)
            },
            onBackClick = {
                onCancelled(navController, threeDsState)
            },
        )
    }

    companion object {
        private fun onConfirmed(
            navController: NavHostController,
            scope: CoroutineScope,
            resultState: MutableState<String?>
        ) {
            // In the nav host, resultState is the same object as addedCardState. After a 3DS
            // success the list therefore receives the empty string as newCardGuid, not a guid.
            resultState.value = ""
            // With inclusive = false, both Mpi3dsConfirm and AddCard are removed and CardsList
            // stays on top of the stack.
            navController.popBackStack("CardsList", inclusive = false)
            scope.launch { delay(300); resultState.value = null }
        }

        private fun onCancelled(
            navController: NavHostController,
            threeDsState: MutableState<String?>
        ) {
            threeDsState.value = null
            navController.popBackStack()
        }
    }
}
