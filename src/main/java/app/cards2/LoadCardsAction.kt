/*
 * Requests a card load, with no guid, only while the state says initial loading is not done.
 */
package app.cards2

import kotlinx.coroutines.flow.StateFlow

internal fun loadCardsAction(
    viewModel: CardsViewModel,
    phone: String,
    state: StateFlow<CardsListViewState>
) {
    if (!state.value.initLoadingDone)
        viewModel.loadCards(phone, null)
}
