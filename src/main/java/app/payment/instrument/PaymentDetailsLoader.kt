/*
 * Seeds the view model with the payment arguments once, then creates the order in the view model's
 * scope. Afterwards it publishes the display details and the amount plus commission into the view
 * model's state.
 */
package app.payment.instrument

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.payment.Formatters
import ua.bridera.sdk.data.model.arguments.SdkPaymentContractArgs

class PaymentDetailsLoader(
    private val viewModel: PaymentInstrumentViewModel,
    private val args: SdkPaymentContractArgs
) {
    fun load() {
            // Guarded by contractArgs being null, so later calls leave the stored arguments and
            // the running order untouched.
            if (viewModel.contractArgs == null) {
            viewModel.contractArgs = args

            viewModel.paymentArgs = args.paymentInstrumentArgs
            // Order creation starts asynchronously; the details below are built once it has
            // chosen the instrument whose commission the sum adds.
            viewModel.viewModelScope.launch { CreateOrderAction(viewModel)()

                val detailsMap = createDetailsMap()
                // The total adds the selected instrument's commission, or 0.0 when none is
                // selected: an amount of 100.0 with a commission of 1.5 gives 101.5.
                viewModel.mutableState.update {
                    it.copy(
                        details = detailsMap,
                        sumOfAmountCommission = viewModel.paymentArgs.amount + (viewModel.state.value.selectedInstrument?.commission ?: 0.0)
                    )
                }
            }
        }
    }

    private fun createDetailsMap(): Map<String, String> {
        return buildMap {
            put("key_amount", Formatters.formatMoney(viewModel.paymentArgs.amount))
            put("key_order_id", viewModel.paymentArgs.orderId)
            // The phone row is added only when a phone number is present.
            viewModel.paymentArgs.phoneNumber?.let {
                put("key_phone", Formatters.formatPhone(it))
            }
            put("key_description", viewModel.paymentArgs.description)
        }
    }
}
