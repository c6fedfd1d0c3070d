package app.payment.instrument

class ExpandDetailsToggle(
    private val viewModel: PaymentInstrumentViewModel
): (Boolean) -> Unit {

    /**
     * Forwards the expanded flag to the view model.
     */
    override fun invoke(it: Boolean) {
        viewModel.expandPaymentDetails(it)
    }
}
