/*
 * Holds an immutable snapshot of the payment-instrument screen state, so it can be read and
 * replaced as a single value.
 */
package app.payment.instrument

import events.NoEvent
import events.UiEvent
import payment.PaymentInstrument
import ua.bridera.sdk.domain.model.EldeBex
import ua.bridera.sdk.presentation.threeDS.ThreeDSArgs

/**
 * As a data class, its equality compares every property and copy yields an altered state. Its
 * defaults give an empty screen: no instruments or token, no dialogs, not loading, and NoEvent
 * pending.
 */
data class PaymentInstrumentsViewState(
    val selectedInstrument: PaymentInstrument? = null,
    val gPayInstrument: PaymentInstrument? = null,
    val applePayInstrument: PaymentInstrument? = null,
    val token: EldeBex? = null,
    val isPaymentValid: Boolean = false,
    val details: Map<String, String> = emptyMap(),
    val paymentDetailsExpanded: Boolean = false,
    val saveNewCard: Boolean = false,
    val isCardDropdownVisible: Boolean = false,
    val showCvvDialog: Boolean = false,
    val showCvvInfoDialog: Boolean = false,
    val showAnotherInstrumentsDialog: Boolean = false,
    val toolbarTitle: String = "",
    val isInsufficientFunds: Boolean = false,
    val sumOfAmountCommission: Double = 0.0,
    val threeDSArgs: ThreeDSArgs? = null,
    val event: UiEvent = NoEvent,
    val isLoading: Boolean = false,
    val reloadKey: String = ""
)
