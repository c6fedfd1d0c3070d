/*
 * Sends one add-card request and writes its outcome into the view model's state flow. The Input
 * types are the events the view model's handle dispatches, and ConfirmCode runs this action again
 * with the user's code. invoke reads the PAN, expiry and CVV from the current state, so the fields
 * must be filled before it runs. It then sets one of these: a rejection event, a short-lived
 * Mpi3Ds action, the confirm-code dialog flag, the added card's GUID, or an error event.
 */
package app.cards

import app.error.SdkException
import events.ErrorEvent
import events.CardRejectedEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import ua.bridera.sdk.domain.model.error.ErrorModel

class AddCardAction(
    private val viewModel: AddCardViewModel,
    val confirmCode: String?
) {
    sealed interface Input
    class PANChanged(val value: String) : Input
    class ExpireChanged(val value: String) : Input
    class CVVChanged(val value: String) : Input
    class ConfirmCode(val code: String) : Input

    suspend operator fun invoke() {
        // Progress is cleared on success and on every failure.
        viewModel.mutableState.update { it.copy(showProgress = true) }
        // The fields are read from state at call time, after progress is switched on, so an edit
        // made during the request is not sent.
        viewModel.addUserCard.addCard(
            phoneNumber = viewModel.args.phoneNumber,
            cardPan = viewModel.mutableState.value.cardPan,
            cardExpiration = viewModel.mutableState.value.cardExpire,
            cvv = viewModel.mutableState.value.cvv,
            confirmCode = confirmCode
        ).onSuccess {
            viewModel.mutableState.update { it.copy(showProgress = false) }
            // A redirect URL containing success=false counts as a rejection even though the call
            // succeeded. The bare return leaves invoke, so none of the branches below run.
            if (it.redirectUrl?.contains("success=false") == true) {
                viewModel.mutableState.update { it.copy(uiEvent = CardRejectedEvent) }
                return
            }
            when (it.activateCodeType) {
                "Mpi3Ds" -> {
                    // The action is set, held for 500 ms, then reset to null, so later states no
                    // longer carry it.
                    viewModel.mutableState.update { current -> current.copy(mpi3dsAction = it.action) }
                    delay(timeMillis = 500)
                    viewModel.mutableState.update { current -> current.copy(mpi3dsAction = null)  }
                }

                "Code" -> {
                    viewModel.mutableState.update { it.copy(showConfirmCodeDialog = true) }
                }

                else -> {
                    // Any other type, including null, stores the GUID. A missing GUID becomes an
                    // empty string, which still differs from the initial null.
                    viewModel.mutableState.update { current -> current.copy(addedCardGuid = it.cardGuid ?: "") }
                }
            }
        }.onFailure { exception ->
            if (exception is SdkException) {
                // An SdkException already carries its error model, which goes into the event
                // unchanged.
                viewModel.mutableState.update {
                    it.copy(uiEvent = ErrorEvent(exception.error), showProgress = false)
                }
            } else {
                // Any other failure ends progress with the SDK's unknown error.
                viewModel.mutableState.update {
                    it.copy(uiEvent = ErrorEvent(ErrorModel(message = "Unknown error")), showProgress = false)
                }
            }
        }
    }
}
