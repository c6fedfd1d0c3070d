/*
 * Owns the cards screen state in a MutableStateFlow and exposes it read-only as state. onAction
 * routes list actions to helpers and runs deletion in the caller's coroutine. loadCards starts its
 * own fetch in viewModelScope. Helpers such as DeleteCardAction write to mutableState directly.
 * Each update changes fields through copy, while the cards list is edited in place. dropEvent
 * returns uiEvent to NoEvent.Initial once the UI has handled it.
 */
package app.cards2

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.error.SdkException
import data.fetch.RemoveCardFetcher
import data.fetch.UserCardsFetcher
import events.NoEvent
import events.ErrorEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ua.bridera.sdk.domain.model.error.ErrorModel
import ua.bridera.sdk.presentation.userCards.cardsList.CardListAction

class CardsViewModel(
    val getCards: UserCardsFetcher,
    val deleteCard: RemoveCardFetcher
) : ViewModel() {

    companion object {
        var instanceCount = 0
    }

    val mutableState = MutableStateFlow(
        CardsListViewState(
            cards = mutableStateListOf(),
            newCardGuid = null,
            initLoadingDone = false,
            uiEvent = NoEvent.Initial,
            showProgress = false,
            updatedValue = (-1000..-1).random().toString(),
        )
    )

    val state = mutableState.asStateFlow()

    /**
     * Suspends until the chosen helper finishes, so a successful delete keeps the caller suspended
     * through its 3 s delay.
     */
    suspend fun onAction(action: CardListAction) {
        when (action) {
            is CardListAction.LoadCards -> loadCardsAction(this, action.phone, state)
            is CardListAction.InitNewCard -> handleNewCardGuid(action.newCardGuid, this, action.phone)
            is CardListAction.DeleteCardCheck -> DeleteCardAction(this, action.phone, action.cardGuid).invoke()
        }
    }

    fun dropEvent() {
        mutableState.update { it.copy(uiEvent = NoEvent.Initial) }
    }

    fun loadCards(
        phone: String,
        newCard: String?
    ) {
        viewModelScope.launch {
            // newCardGuid is set before the fetch and stays set if the fetch fails, since only the
            // success path clears it.
            mutableState.update { it.copy(newCardGuid = newCard, showProgress = true) }

            getCards.fetchUserCards(phone).onSuccess { list ->
                // Load cards
                mutableState.update {
                    // update may rerun its lambda when another update races it, and clear followed
                    // by addAll gives the same list on a rerun. The list reference never changes,
                    // so Compose sees the new cards through the snapshot list itself.
                    it.cards.clear()
                    it.cards.addAll(list)
                    it.copy(initLoadingDone = true,
                        showProgress = false)
                }
                // Clear the new card marker after a short delay
                delay(300L)
                mutableState.update { it.copy(newCardGuid = null) }
            }.onFailure {
                // Both failure paths mark initial loading done and show an error, so a failed
                // load is not taken for an empty list.
                if (it is SdkException) {
                    mutableState.update { current ->
                        current.copy(
                            initLoadingDone = true,
                            uiEvent = ErrorEvent(it.error),
                            showProgress = false
                        )
                    }
                } else {
                    mutableState.update {  current ->
                        current.copy(initLoadingDone = true,
                            uiEvent = ErrorEvent(ErrorModel(message = "Unknown error")),
                            showProgress = false)
                    }
                }
            }
        }
    }

}
