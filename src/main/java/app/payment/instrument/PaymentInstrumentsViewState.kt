package app.payment.instrument

import events.OffsetMappingBase
import payment.PaymentInstrument
import ua.bridera.sdk.domain.model.EldeBex
import ua.bridera.sdk.presentation.threeDS.ThreeDSArgs

/**
 * Single immutable snapshot of the payment screen; changes produce a new copy.
 */
data class PaymentInstrumentsViewState(
    val selectedInstrument: PaymentInstrument?,
    val gPayInstrument: PaymentInstrument?,
    val applePayInstrument: PaymentInstrument?,
    val cardToken: EldeBex?,
    val paymentBtnEnabled: Boolean,
    val paymentDetails: Map<String, Any>,
    val paymentDetailsExpanded: Boolean,
    val saveNewCard: Boolean,
    val showAnotherInstrumentBtn: Boolean,
    val showCvvDialog: Boolean,
    val showCvvInfoDialog: Boolean,
    val showAnotherInstrumentsDialog: Boolean,
    val toolbarTitle: String,
    val showInsufficientFundError: Boolean,
    val totalPaymentAmount: Double,
    val threeDSArgs: ThreeDSArgs?,
    val uiEvent: OffsetMappingBase,
    val showProgress: Boolean,
    val updatedValue: String
)
