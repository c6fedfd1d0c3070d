package app.cards

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State

@Composable
internal fun MessageEffect(
    stateHolder: State<CardsViewState>,
    onMessage: (String) -> Unit,
) {
    // Restarts only when mpi3dsAction changes; a null action is ignored, so clearing it reports
    // nothing.
    LaunchedEffect(stateHolder.value.mpi3dsAction) {
        val action = stateHolder.value.mpi3dsAction
        if (action != null) onMessage(action)
    }
}
