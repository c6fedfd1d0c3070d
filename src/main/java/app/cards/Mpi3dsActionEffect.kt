package app.cards

/**
 * Runs onMpi3dsAction every time it is called while an action is set.
 */
internal fun Mpi3dsActionEffect(
    stateHolder: AddCardViewState,
    onMpi3dsAction: (String) -> Unit,
) {
    // A null action is ignored, so clearing it reports nothing.
    val action = stateHolder.mpi3dsAction
    if (action != null) onMpi3dsAction(action)
}
