/*
 * Forwards a payment request to the view model with its default arguments.
 */
package app.payment.instrument

class MakePaymentHandler(private val viewModel: PaymentInstrumentViewModel) {
    operator fun invoke() {
        viewModel.makePayment()
    }
}
