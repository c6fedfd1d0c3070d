/*
 * Submits the selected payment instrument and routes the payment response. The instrument is
 * chosen by the wallet flags, and a CVV is requested instead when a StoredCard or RCard has none.
 * The isSubmitted flag guards the request while makePayment.pay runs. A "Need3Ds" response whose
 * action type carries its matching field puts ThreeDSArgs into state for the 3DS flow. Other
 * responses of the three known types launch FetchPaymentResultAction. Every outcome clears loading
 * and isSubmitted.
 */
package app.payment.instrument

import androidx.lifecycle.viewModelScope
import app.error.SdkException
import events.ErrorEvent
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ua.bridera.sdk.domain.model.error.ErrorModel
import ua.bridera.sdk.presentation.threeDS.ThreeDSArgs

/**
 * Submits the chosen payment instrument and handles the 3DS redirect flows
 * described by the payment response.
 */
internal class ProcessPaymentResponseAction(
    private val viewModel: PaymentInstrumentViewModel,
    private val isGPay: Boolean,
    private val isApplePay: Boolean,
) {
    suspend operator fun invoke() {
        // Repeated calls while a payment is in flight do nothing, because isSubmitted stays true
        // until the response or failure arrives.
        if (viewModel.isSubmitted) return
        // When both isGPay and isApplePay are set, Google Pay wins.
        val selectedPaymentInstrument = when {
            isGPay -> {
                viewModel.mutableState.value.gPayInstrument
            }
            isApplePay -> {
                viewModel.mutableState.value.applePayInstrument
            }
            else -> viewModel.mutableState.value.selectedInstrument
        }
        // A missing instrument ends the call with no loading and no event. For example,
        // gPayInstrument is null when the order's Google Pay entry had no public key.
        selectedPaymentInstrument ?: return
        val cvv = selectedPaymentInstrument.cvv
        // When a StoredCard or RCard has a null or empty CVV, the dialog is requested and nothing
        // is submitted. isSubmitted stays false, so a later call can retry.
        if (((selectedPaymentInstrument.instrumentType == "StoredCard")
                    || (selectedPaymentInstrument.instrumentType == "RCard"))
            && (cvv.isNullOrEmpty())
        ) {
            viewModel.setShowCvvDialog(true)
            return
        }
        // The flag is set before loading and the request so that a second invoke stops at the
        // guard above.
        viewModel.isSubmitted = true
        viewModel.mutableState.update {
            it.copy(isLoading = true)
        }
        viewModel.makePayment.pay(selectedPaymentInstrument).onSuccess { response ->
            when (response.actionType) {
                "UrlRedirect" -> {
                    // ThreeDSArgs here takes only the action. "Need3Ds" without an action falls
                    // through to fetching the result.
                    if (response.status != null && response.status == "Need3Ds" && response.action != null) {
                        viewModel.mutableState.update {
                            it.copy(threeDSArgs = ThreeDSArgs(response.action))
                        }
                    } else {
                        // The fetch is launched rather than awaited, so this call goes on to clear
                        // loading and isSubmitted while the fetch runs.
                        viewModel.viewModelScope.launch {
                            FetchPaymentResultAction(viewModel).invoke()
                        }
                    }
                }
                "FrameRedirect" -> {
                    // FrameRedirect fills the third and fourth ThreeDSArgs arguments with
                    // alternativeRedirectUrl and actionConfirm.
                    if (response.status != null && response.status == "Need3Ds" && response.alternativeRedirectUrl != null) {
                        viewModel.mutableState.update {
                            it.copy(
                                threeDSArgs = ThreeDSArgs(
                                    null,
                                    null,
                                    response.alternativeRedirectUrl,
                                    response.actionConfirm
                                )
                            )
                        }
                    } else {
                        viewModel.viewModelScope.launch {
                            FetchPaymentResultAction(viewModel).invoke()
                        }
                    }
                }
                "FormRedirect" -> {
                    // FormRedirect passes only actionContent, as the second ThreeDSArgs argument.
                    if (response.status != null && response.status == "Need3Ds" && response.actionContent != null) {
                        viewModel.mutableState.update {
                            it.copy(
                                threeDSArgs = ThreeDSArgs(
                                    null,
                                    response.actionContent,
                                    null,
                                    null
                                )
                            )
                        }
                    } else {
                        viewModel.viewModelScope.launch {
                            FetchPaymentResultAction(viewModel).invoke()
                        }
                    }
                }
            }
            // For an actionType not matched above, this reset is the only effect.
            viewModel.mutableState.update {
                it.copy(isLoading = false)
            }
            viewModel.isSubmitted = false
        }.onFailure { exception ->
            viewModel.isSubmitted = false
            if (exception is SdkException) {
                viewModel.mutableState.update {
                    it.copy(
                        isLoading = false,
                        event = ErrorEvent(exception.error)
                    )
                }
            } else {
                // Any other failure ends loading with the SDK's unknown error.
                viewModel.mutableState.update {
                    it.copy(isLoading = false, event = ErrorEvent(ErrorModel(message = "Unknown error")))
                }
            }
        }
    }
}
