package app.cards

internal fun MessageEffect(
    stateHolder: AddCardViewState,
    onMessage: (String) -> Unit,
) {
    // A null action is ignored, so clearing it reports nothing.
    val action = stateHolder.mpi3dsAction
    if (action != null) onMessage(action)
}
