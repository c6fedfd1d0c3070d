/*
 * Function object that forwards an expanded or collapsed Boolean to the view model's
 * expandPaymentDetails.
 */
package app.payment.instrument

class ExpandDetailsToggle(
    private val viewModel: PaymentInstrumentViewModel
): (Boolean) -> Unit {

    override fun invoke(expanded: Boolean) {
        viewModel.expandPaymentDetails(expanded)
    }
}
