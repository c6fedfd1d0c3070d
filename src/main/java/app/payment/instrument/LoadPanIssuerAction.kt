package app.payment.instrument

import kotlinx.coroutines.flow.update
import payment.PaymentInstrument

/**
 * Attaches issuer details to the selected instrument when the issuer's pan fragment matches its pan.
 */
internal class LoadPanIssuerAction(
    private val viewModel: PaymentInstrumentViewModel,
    private val typedPan: String,
    private val instrument: PaymentInstrument,
) {
    /**
     * A failed lookup is ignored, and a null result changes nothing, so the state keeps whatever
     * issuer it had.
     */
    suspend operator fun invoke() {
        viewModel.getPanIssuer(typedPan).onSuccess { panIssuerInfo ->
            val panInfo = panIssuerInfo?.panForIcon
            // The pan typed since the lookup started is the one checked and kept.
            val pan = viewModel.mutableState.value.selectedInstrument?.pan

            // Issuer info is applied only when the current pan contains the issuer's pan
            // fragment; a missing value on either side leaves state untouched.
            if (panInfo != null && pan != null && pan.contains(panInfo)) {
                // Also set on the instrument passed in, not only on the copy placed in state.
                instrument.panIssuerInfo = panIssuerInfo
                viewModel.mutableState.update {
                    // A fresh copy and a new random verificationId give the state a new value even
                    // when the instrument's data is otherwise equal.
                    it.copy(
                        selectedInstrument = it.selectedInstrument?.copy(panIssuerInfo = panIssuerInfo),
                        reloadKey = (0..10000).random().toString()
                    )
                }
            }
        }.onFailure { exception ->
        }
    }
}
