package app.cards

import app.payment.MessageDisplay
import events.NoEvent
import events.ErrorEvent
import events.CardRejectedEvent

internal fun ResultHandlerEffect(
    stateHolder: AddCardViewState,
    viewModel: AddCardViewModel,
    toastMessenger: MessageDisplay,
    cardRejectedMessage: String,
) {
    // A CardRejectedEvent shows the message passed for a rejected card as a toast.
    if (stateHolder.uiEvent is CardRejectedEvent) {
        toastMessenger.showToast(cardRejectedMessage)
        // Resetting uiEvent to NoEvent restarts this effect with a neutral event, so
        // the same toast is not shown again.
        viewModel.update { copy(uiEvent = NoEvent) }
    }

    // An ErrorEvent shows only its displayMessage, then is reset the same way.
    val errorEvent = stateHolder.uiEvent as? ErrorEvent
    if (errorEvent != null) {
        val model = errorEvent.errorModel
        toastMessenger.showToast(model.displayMessage)
        viewModel.update { copy(uiEvent = NoEvent) }
    }
}
