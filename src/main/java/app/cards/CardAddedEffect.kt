/*
 * Passes the added card's guid to onCardAdded whenever it is set.
 */
package app.cards

internal fun CardAddedEffect(
    stateHolder: AddCardViewState,
    onCardAdded: (String) -> Unit,
) {
    if (stateHolder.addedCardGuid != null) {
        onCardAdded(stateHolder.addedCardGuid)
    }
}
