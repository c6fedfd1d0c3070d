/*
 * Immutable snapshot of the add-card screen that changes only by copy through the view model's
 * flow. A null field means nothing is loaded or pending.
 */
package app.cards

import app.visa.PanIssuerInfo
import events.UiEvent

data class AddCardViewState(
    val cardPan: String,
    val isPanValid: Boolean,
    val cardExpire: String,
    val cvv: String,
    val isCvvValid: Boolean,
    val panIssuerInfo: PanIssuerInfo?,
    val saveEnable: Boolean,
    val showConfirmCodeDialog: Boolean,
    val mpi3dsAction: String?,
    val addedCardGuid: String?,
    val uiEvent: UiEvent,
    val showProgress: Boolean
)
