package app.cards2

import androidx.compose.runtime.State
import ua.bridera.sdk.data.model.arguments.SdkCardsContractArgs

private fun loadCardsAction(
    viewModel: CardsViewModel,
    contractArgs: SdkCardsContractArgs,
    state: State<CardsListViewState>
) {
    // Loads only before the initial load finishes, with no card guid passed.
    if (!state.value.initLoadingDone)
        viewModel.loadCards(contractArgs.phoneNumber, null)
}
