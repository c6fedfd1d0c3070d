/*
 * Puts a received Apple Pay token on the state's Apple Pay instrument, if one exists, then always
 * starts a payment flagged as Apple Pay.
 */
package app.payment.instrument

class ApplePayTokenHandler(private val viewModel: PaymentInstrumentViewModel) {
    operator fun invoke(token: String) {
        val currentState = viewModel.mutableState.value
        currentState.applePayInstrument?.obtainedToken = token
        viewModel.makePayment(isApplePay = true)
    }
}
