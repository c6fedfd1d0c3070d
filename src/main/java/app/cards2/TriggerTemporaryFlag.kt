/*
 * When the view state holds a new card guid, launches a coroutine in this scope that shows the
 * flag for three seconds; otherwise it does nothing.
 */
package app.cards2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun CoroutineScope.triggerTemporaryFlag(
    state: State<CardsListViewState>,
    flagState: MutableState<Boolean>
) {
    if (state.value.newCardGuid != null) {
        launch {
            showTemporaryFlag(flagState)
        }
    }
}
