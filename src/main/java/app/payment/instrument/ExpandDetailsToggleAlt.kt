/*
 * Function object that passes the expanded Boolean straight to the view model's
 * expandPaymentDetails.
 */
package app.payment.instrument

class ExpandDetailsToggleAlt(
    private val viewModel: PaymentInstrumentViewModel
): (Boolean) -> Unit {

    override fun invoke(expanded: Boolean) {
        viewModel.expandPaymentDetails(expanded)
    }
}
