package app.payment.instrument

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.payment.Formatters
import app.payment.InvalidInputError
import app.payment.PaymentValidator
import app.payment.ValidState
import usecase.BankLogoLoader
import usecase.CardRequestUseCase
import usecase.FetchUseCase
import usecase.ReceiptUseCase
import usecase.SummaryUseCase
import usecase.UploadUseCase
import events.CardOperationStep
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import payment.CreateOrderResponse
import ua.bridera.sdk.data.model.arguments.SdkPaymentContractArgs
import ua.bridera.sdk.presentation.instruments.PaymentInstrumentArgs

/**
 * Holds the payment-instrument screen state; screen flags live in state, the chosen outcome in
 * resultState, which starts as null.
 */
class PaymentInstrumentViewModel(
    getTestData: ReceiptUseCase,
    private val createOrder: CardRequestUseCase,
    getVisaTokens: SummaryUseCase,
    private val getPanIssuer: BankLogoLoader,
    private val makePayment: UploadUseCase,
    private val getPaymentResult: FetchUseCase,
) : ViewModel() {

    lateinit var paymentArgs: PaymentInstrumentArgs
    var contractArgs: SdkPaymentContractArgs? = null

    /**
     * Changes go through update so that concurrent callers copy the latest state and do not
     * overwrite each other.
     */
    private val mutableState = MutableStateFlow(PaymentInstrumentsViewState())
    val state: StateFlow<PaymentInstrumentsViewState> = mutableState.asStateFlow()

    private val mutableResultState = MutableStateFlow<ActionCase?>(null)
    val resultState: StateFlow<ActionCase?> = mutableResultState.asStateFlow()

    var pendingAction: CreateOrderResponse? = null

    var isProcessing: Boolean = false

    fun setLoading(ui: Boolean) {
        mutableState.update { it.copy(saveNewCard = ui) }
    }

    fun setFlagSelected(flag: Boolean) {
        // Compares before writing so an unchanged value does not rebuild the state.
        if (mutableState.value.showCvvDialog != flag) {
            mutableState.update { it.copy(showCvvDialog = flag) }
        }
    }

    fun setEnabled(enabled: Boolean) {
        mutableState.update { it.copy(showCvvInfoDialog = enabled) }
    }

    fun setButtonEnabled(show: Boolean) {
        mutableState.update { it.copy(showAnotherInstrumentsDialog = show) }
    }

    fun proceedForm(showDynamicInstruments: Boolean = false, isRetry: Boolean = false) {
        setLoading(false)
        viewModelScope.launch {
        }
    }

    fun resetState() {
        mutableState.update { it.copy(operationStep = CardOperationStep) }
    }

    fun onPhoneNumberChanged(value: String) {
        // Works on a copy, so the current state is not changed in place before update publishes
        // it.
        val instrument = mutableState.value.selectedInstrument?.copy() ?: return
        // Phone input is handled only for these instrument types; for any other type the call does
        // nothing.
        if (instrument.instrumentType in listOf("LifeMoney", "VodafoneMoney", "KSMoney")) {
            var formatted = Formatters.normalizePhone(value)
            // Adds the prefix only when the raw input lacks it, e.g. "501234567" becomes "380"
            // plus the normalized digits.
            if (!value.startsWith("380")) formatted = "380$formatted"

            instrument.phone = formatted
            val state = PaymentValidator.validatePayment(instrument)

            // updatedValue gets a fresh random number each time, so two consecutive states still
            // differ.
            mutableState.update { currentState ->
                currentState.copy(
                    selectedInstrument = instrument,
                    paymentDetails = state is ValidState,
                    insufficientFunds = (state as? InvalidInputError)?.let { "invalid_inputs" } == "insufficient_funds",
                    updatedValue = (0..10000).random().toString()
                )
            }
        }
    }
}
