package app.cards

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State

@Composable
internal fun ErrorMessageEffect(
    stateHolder: State<CardsViewState>,
    onError: (String) -> Unit,
) {
    // Keyed on addedCardGuid, so the callback fires once per new value and not on each
    // recomposition.
    LaunchedEffect(stateHolder.value.addedCardGuid) {
        if (stateHolder.value.addedCardGuid != null) {
            onError(stateHolder.value.addedCardGuid ?: "")
        }
    }
}
