/*
 * Logs the incoming guid, then reloads the cards for the phone, passing that guid along, only when
 * it is not null.
 */
package app.cards2

import app.payment.MessageLog

internal fun handleNewCardGuid(
    newCardGuid: String?,
    viewModel: CardsViewModel,
    phone: String
) {
    MessageLog.log("CardsListScreen: newCardGuid handled $newCardGuid")
    newCardGuid?.let {
        viewModel.loadCards(phone, newCardGuid)
    }
}
