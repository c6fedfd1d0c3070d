/*
 * Cards screen state. Data class copy() is shallow, so all copies share the one cards list, which
 * is edited in place.
 */
package app.cards2

import androidx.compose.runtime.snapshots.SnapshotStateList
import events.UiEvent
import ua.bridera.sdk.domain.model.userCards.UserCard

data class CardsListViewState(
    val cards: SnapshotStateList<UserCard>,
    val newCardGuid: String?,
    val initLoadingDone: Boolean,
    val uiEvent: UiEvent,
    val showProgress: Boolean,
    val updatedValue: String
)
