/*
 * Holds the add-card screen state in one MutableStateFlow and exposes it read-only as state. The
 * action and handler classes read and write mutableState directly. On creation it starts a
 * tokenization session for the argument phone number and turns any failure into an error event.
 * handle routes each input: field changes go to handler classes synchronously, while a
 * confirmation code launches AddCardAction in viewModelScope.
 */
package app.cards

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.error.SdkException
import usecase.BankLogoLoader
import app.payment.PaymentValidator
import data.fetch.AddCardFetcher
import data.fetch.TokenizationFetcher
import events.NoEvent
import events.ErrorEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ua.bridera.sdk.domain.model.error.ErrorModel
import ua.bridera.sdk.data.model.arguments.SdkCardsContractArgs

class AddCardViewModel(
    val args: SdkCardsContractArgs,
    val getPanIssuer: BankLogoLoader,
    val addUserCard: AddCardFetcher,
    val createCardAddingSession: TokenizationFetcher
) : ViewModel() {
    /**
     * Starts with empty fields, nothing valid, no dialog or pending action, NoEvent and no
     * progress. addedCardGuid stays null until a card is added.
     */
    val mutableState = MutableStateFlow(
        AddCardViewState(
            cardPan = "",
            isPanValid = false,
            cardExpire = "",
            cvv = "",
            isCvvValid = false,
            panIssuerInfo = null,
            saveEnable = false,
            showConfirmCodeDialog = false,
            mpi3dsAction = null,
            addedCardGuid = null,
            uiEvent = NoEvent,
            showProgress = false
        )
    )
    val state = mutableState.asStateFlow()

    init {
        // launch returns at once, so the view model is usable before the session exists. A
        // successful result is ignored and leaves state untouched.
        viewModelScope.launch {
            createCardAddingSession.createTokenization(args.phoneNumber, args.urlToNotifyMerchant)
                .onFailure { exception ->
                    if (exception is SdkException) {
                        mutableState.update {
                            it.copy(uiEvent = ErrorEvent(exception.error), showProgress = false)
                        }
                    } else {
                        // Any other failure shows the SDK's unknown error.
                        mutableState.update {
                            it.copy(uiEvent = ErrorEvent(ErrorModel(message = "Unknown error")), showProgress = false)
                        }
                    }
                }
        }
    }

    /**
     * MutableStateFlow.update applies the reducer atomically and may rerun it if the state changes
     * concurrently, so reducers should have no side effects.
     */
    fun update(reducer: AddCardViewState.() -> AddCardViewState) = mutableState.update(reducer)

    fun handle(action: AddCardAction.Input) {
        // Each ConfirmCode starts its own coroutine, so repeated codes send repeated requests, and
        // the coroutines end when viewModelScope is cancelled.
        when (action) {
            is AddCardAction.PANChanged -> CardPanChangeHandler(this)(action.value)
            is AddCardAction.ExpireChanged -> CardExpireChangeHandler(this)(action.value)
            is AddCardAction.CVVChanged -> CardCvvChangeHandler(this)(action.value)
            is AddCardAction.ConfirmCode -> viewModelScope.launch { AddCardAction(this@AddCardViewModel, action.code)() }
        }
    }

    fun updateSaveEnabled() {
        // Example: a PAN passing the Luhn check, cvv "123" and any non-empty expiry give
        // saveEnable true. A cvv of "12" or "1234" fails the exactly-three-digit regex. The
        // isPanValid and isCvvValid flags are not consulted here.
        val cardNumberValid = PaymentValidator.isLuhnValid(mutableState.value.cardPan)
        val cardCvvValid = Regex("^[0-9]{3}$").matches(mutableState.value.cvv)
        val cardDateValid = mutableState.value.cardExpire.isNotEmpty()
        mutableState.update {
            it.copy(
                saveEnable = cardNumberValid && cardCvvValid && cardDateValid
            )
        }
    }

    companion object {
        var instanceCount = 0
    }
}
