package app.cards

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import app.payment.ToastMessenger
import events.CardOperationStep
import events.ErrorEvent
import events.UiEventConstants

@Composable
internal fun ResultHandlerEffect(
    stateHolder: State<CardsViewState>,
    viewModel: AddCardViewModel,
    toastMessenger: ToastMessenger,
    addCardWasSuccessMessage: String,
) {
    val uiEvent = stateHolder.value.uiEvent

    LaunchedEffect(uiEvent) {
        // Any UiEventConstants event is treated as a successful add and shows the success toast.
        if (stateHolder.value.uiEvent is UiEventConstants) {
            toastMessenger.showToast(addCardWasSuccessMessage)
            // Resetting uiEvent to CardOperationStep restarts this effect with a neutral event, so
            // the same toast is not shown again.
            viewModel.update { copy(uiEvent = CardOperationStep) }
        }

        // An ErrorEvent shows only its displayMessage, then is reset the same way.
        val errorEvent = stateHolder.value.uiEvent as? ErrorEvent
        if (errorEvent != null) {
            val model = errorEvent.errorModel
            model.title
            toastMessenger.showToast(message = model.displayMessage)
            viewModel.update { copy(uiEvent = CardOperationStep) }
        }
    }
}
