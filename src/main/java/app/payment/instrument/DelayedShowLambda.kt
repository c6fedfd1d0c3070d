package app.payment.instrument

import kotlinx.coroutines.delay

class DelayedShowLambda(private val paymentViewModel: PaymentInstrumentViewModel) {
    suspend operator fun invoke() {
        // Keeps the button disabled for one second before enabling it.
        delay(1000)
        paymentViewModel.setButtonEnabled(true)
    }
}
