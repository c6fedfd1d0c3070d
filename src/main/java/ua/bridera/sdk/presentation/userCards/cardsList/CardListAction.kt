/*
 * Actions of the saved-cards list: loading, starting a new card and checking a deletion, each
 * carrying the phone.
 */
package ua.bridera.sdk.presentation.userCards.cardsList

sealed interface CardListAction {
    data class LoadCards(val phone: String) : CardListAction
    data class InitNewCard(val phone: String, val newCardGuid: String?) : CardListAction
    data class DeleteCardCheck(val phone: String, val cardGuid: String) : CardListAction
}
