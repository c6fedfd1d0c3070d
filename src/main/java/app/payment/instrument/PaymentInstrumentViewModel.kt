/*
 * Holds the payment screen's state in one StateFlow that the UI observes, and each setter here
 * changes it through copy-based updates. Simple toggles update that state directly. PAN, expiry,
 * CVV, GPay token, detail loading and detail expansion are handed to helper classes that are built
 * fresh for each call with this view model. Payment and result fetching run as actions in
 * viewModelScope coroutines. paymentArgs must be assigned, and contractArgs set, before anything
 * reads them. A screen event stays in the state until resetState replaces it.
 */
package app.payment.instrument

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.payment.Formatters
import app.payment.InvalidInputError
import app.payment.PaymentValidator
import app.payment.ValidState
import usecase.BankLogoLoader
import usecase.CreateOrderUseCase
import usecase.PaymentResultUseCase
import usecase.ReceiptUseCase
import usecase.SummaryUseCase
import usecase.PaymentUseCase
import events.NoEvent
import events.ShowReceiptScreenEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import payment.CreateOrderResponse
import payment.PaymentInstrument
import ua.bridera.sdk.data.model.arguments.SdkPaymentContractArgs
import ua.bridera.sdk.domain.model.EldeBex
import ua.bridera.sdk.domain.model.payment.PaymentResult
import ua.bridera.sdk.presentation.instruments.PaymentInstrumentArgs

typealias TokensByCardGuid = Map<String, EldeBex>

/**
 * getTestData and getVisaTokens are plain parameters rather than properties, so nothing after
 * construction can reach them; the internal vals are reachable by same-module code such as the
 * helper classes.
 */
class PaymentInstrumentViewModel(
    getTestData: ReceiptUseCase,
    internal val createOrder: CreateOrderUseCase,
    getVisaTokens: SummaryUseCase,
    internal val getPanIssuer: BankLogoLoader,
    internal val makePayment: PaymentUseCase,
    internal val getPaymentResult: PaymentResultUseCase,
) : ViewModel() {

    // Reading this before it is assigned throws UninitializedPropertyAccessException.
    lateinit var paymentArgs: PaymentInstrumentArgs
    var contractArgs: SdkPaymentContractArgs? = null
    // Throws NullPointerException if read while contractArgs is still null.
    val args: SdkPaymentContractArgs get() = contractArgs!!

    // Internal, so same-module code that receives this view model can update the state that the UI
    // reads through state.
    internal val mutableState = MutableStateFlow(PaymentInstrumentsViewState())
    val state: StateFlow<PaymentInstrumentsViewState> = mutableState.asStateFlow()

    private val mutableResultState = MutableStateFlow<TokensByCardGuid?>(null)
    val resultState: StateFlow<TokensByCardGuid?> = mutableResultState.asStateFlow()

    var order: CreateOrderResponse? = null

    var isSubmitted: Boolean = false

    fun setShouldSave(save: Boolean) {
        // Mirrors the flag onto the selected instrument's saveCard; if no instrument is selected,
        // it stays null.
        mutableState.update { it.copy(saveNewCard = save, selectedInstrument = it.selectedInstrument?.copy(saveCard = save)) }
    }

    fun setShowCvvDialog(flag: Boolean) {
        // Skips the update when the flag already matches, so an equal value triggers no update
        // call.
        if (mutableState.value.showCvvDialog != flag) {
            mutableState.update { it.copy(showCvvDialog = flag) }
        }
    }

    fun setShowCvvInfoDialog(enabled: Boolean) {
        mutableState.update { it.copy(showCvvInfoDialog = enabled) }
    }

    fun setShowAnotherInstrumentsDialog(show: Boolean) {
        mutableState.update { it.copy(showAnotherInstrumentsDialog = show) }
    }

    fun proceedForm(showDynamicInstruments: Boolean = false, isRetry: Boolean = false) {
        setShowProgress(false)
        viewModelScope.launch {
        }
    }

    // Call this after handling an event, for example ShowReceiptScreenEvent; otherwise the event
    // stays in the state.
    fun resetState() {
        mutableState.update { it.copy(event = NoEvent) }
    }

    fun onPhoneNumberChanged(value: String) {
        // With nothing selected, the input is ignored.
        val instrument = mutableState.value.selectedInstrument?.copy() ?: return
        // Only these three instrument types take a phone number; for any other type, the method
        // changes nothing.
        if (instrument.instrumentType in listOf("LifeMoney", "VodafoneMoney", "KSMoney")) {
            var formatted = Formatters.normalizePhone(value)
            // normalizePhone strips a leading 380, so the prefix is added back whenever the
            // normalized digits lack it, e.g. "+380501234567" and "501234567" both give
            // "380501234567".
            if (!formatted.startsWith("380")) formatted = "380$formatted"

            instrument.phone = formatted
            // Validation runs after the phone is set, so the result reflects the new number.
            val state = PaymentValidator.validatePayment(instrument)

            // reloadKey gets a fresh random number each time, so two consecutive states still
            // differ.
            mutableState.update { currentState ->
                currentState.copy(
                    selectedInstrument = instrument,
                    isPaymentValid = state is ValidState,
                    isInsufficientFunds = (state as? InvalidInputError)?.let { "invalid_inputs" } == "insufficient_funds",
                    reloadKey = (0..10000).random().toString()
                )
            }
        }
    }

    // Each delegate below builds a new helper bound to this view model, so no helper state carries
    // over between calls.
    fun loadPaymentDetails(args: SdkPaymentContractArgs) = PaymentDetailsLoader(this, args).load()

    fun updatePan(value: String) = CardPanChangeHandler(this)(value)

    fun updateExpireDate(value: String) = CardExpireChangeHandler(this)(value)

    fun updateCvv(value: String) = CardCvvChangeHandler(this)(value)

    fun updateSelectedInstrumentCvv(cvv: String) = CvvEnteredHandler(this)(cvv)

    fun payWithGPayToken(token: String) = GPayTokenHandler(this)(token)

    fun changeDetailsVisibilityState(expanded: Boolean) = ExpandDetailsToggle(this)(expanded)

    fun expandPaymentDetails(expanded: Boolean) {
        mutableState.update { it.copy(paymentDetailsExpanded = expanded) }
    }

    fun onAnotherMethodClicked() = setShowAnotherInstrumentsDialog(true)

    // Validity is recomputed from the new instrument, so a valid earlier selection does not leave
    // the button enabled.
    fun onCardSelected(instrument: PaymentInstrument) {
        mutableState.update {
            it.copy(selectedInstrument = instrument, isPaymentValid = PaymentValidator.validatePayment(instrument) is ValidState)
        }
    }

    // Sets isPaymentValid directly without running PaymentValidator, so the caller decides
    // validity.
    fun setPaymentBtnEnabled(enabled: Boolean) {
        mutableState.update { it.copy(isPaymentValid = enabled) }
    }

    fun setShowProgress(show: Boolean) {
        mutableState.update { it.copy(isLoading = show) }
    }

    // viewModelScope cancels the action when the view model is cleared; the GPay and ApplePay
    // flags are passed to the action unchanged.
    fun makePayment(isGPay: Boolean = false, isApplePay: Boolean = false) {
        viewModelScope.launch { ProcessPaymentResponseAction(this@PaymentInstrumentViewModel, isGPay, isApplePay)() }
    }

    fun onThreeDsSuccess() {
        viewModelScope.launch { FetchPaymentResultAction(this@PaymentInstrumentViewModel)() }
    }

    // The result is carried inside the event, so the UI gets it from the same state update.
    fun showReceipt(result: PaymentResult) {
        mutableState.update { it.copy(event = ShowReceiptScreenEvent(result)) }
    }
}
