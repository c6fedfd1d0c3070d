package app.cards2

import app.payment.MessageLog
import ua.bridera.sdk.data.model.arguments.SdkCardsContractArgs

/**
 * Logs every call, including null, but reloads only for a non-null guid, passing it to loadCards.
 */
private fun handleNewCardGuid(
    newCardGuid: String?,
    viewModel: CardsViewModel,
    contractArgs: SdkCardsContractArgs
) {
    MessageLog.log("CardsListScreen: newCardGuid handled $newCardGuid")
    newCardGuid?.let {
        viewModel.loadCards(contractArgs.phoneNumber, newCardGuid)
    }
}
