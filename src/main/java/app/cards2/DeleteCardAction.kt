/*
 * Deletes one card for a phone through the view model's deleteCard fetcher and writes the
 * progress, list and event changes straight into its mutableState. showProgress is turned on
 * before the request and turned off on every outcome. Success removes the card, posts
 * CardDeletedEvent, waits 3 s, then clears the event. Failure posts an ErrorEvent.
 */
package app.cards2

import app.error.SdkException
import events.CardDeletedEvent
import events.NoEvent
import events.ErrorEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import ua.bridera.sdk.domain.model.error.ErrorModel

internal class DeleteCardAction(
        private val viewModel: CardsViewModel,
        private val phone: String,
        private val cardGuid: String
)
{
    suspend fun invoke() {

        viewModel.mutableState.update { it.copy(showProgress = true) }

        viewModel.deleteCard.removeCard(phone, cardGuid).onSuccess {
            viewModel.mutableState.update { current ->
                val card = current.cards.find { it.cardGuid == cardGuid }

                // A guid that is not in the list leaves it unchanged, but the deleted event is
                // still posted. A rerun of this update finds nothing, so nothing is removed twice.
                card?.let {
                    current.cards.remove(card)
                }

                current.copy(uiEvent = CardDeletedEvent(), showProgress = false)
            }
            // Reset delete state
            delay(3000L)
            viewModel.mutableState.update { it.copy(uiEvent = NoEvent.Initial) }
        }.onFailure {
            if (it is SdkException) {
                viewModel.mutableState.update { current ->
                    current.copy(uiEvent = ErrorEvent(it.error), showProgress = false)
                }
            } else {
                // Errors that are not SDK errors hide progress and show the SDK's unknown error.
                viewModel.mutableState.update {
                    it.copy(uiEvent = ErrorEvent(ErrorModel(message = "Unknown error")), showProgress = false)
                }
            }
        }
    }
}
