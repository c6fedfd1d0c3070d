/*
 * Function object that passes each edited phone string to the view model's onPhoneNumberChanged.
 */
package app.payment.instrument

class PhoneChangeHandler(
    private val viewModel: PaymentInstrumentViewModel
): (String) -> Unit {

    override fun invoke(phone: String) {
        viewModel.onPhoneNumberChanged(phone)
    }
}
