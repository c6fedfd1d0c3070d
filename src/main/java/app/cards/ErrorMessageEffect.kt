package app.cards

internal fun ErrorMessageEffect(
    stateHolder: AddCardViewState,
    onError: (String) -> Unit,
) {
    if (stateHolder.addedCardGuid != null) {
        onError(stateHolder.addedCardGuid ?: "")
    }
}
