/*
 * Puts a received GPay token on the state's GPay instrument, if any, then starts a payment flagged
 * as GPay.
 */
package app.payment.instrument

class GPayTokenHandler(private val viewModel: PaymentInstrumentViewModel) {
    operator fun invoke(token: String) {
        val currentState = viewModel.mutableState.value
        currentState.gPayInstrument?.obtainedToken = token
        viewModel.makePayment(isGPay = true)
    }
}
