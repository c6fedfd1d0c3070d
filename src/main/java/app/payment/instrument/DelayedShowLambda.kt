package app.payment.instrument

import kotlinx.coroutines.delay

class DelayedShowLambda(private val paymentViewModel: PaymentInstrumentViewModel) {
    suspend operator fun invoke() {
        // Shows the other-instruments sheet after one second.
        delay(1000)
        paymentViewModel.setShowAnotherInstrumentsDialog(true)
    }
}
