package app.cards

internal fun ErrorMessageEffect(
    stateHolder: CardsListViewState,
    onError: (String) -> Unit,
) {
    if (stateHolder.addedCardGuid != null) {
        onError(stateHolder.addedCardGuid ?: "")
    }
}
