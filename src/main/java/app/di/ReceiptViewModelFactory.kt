/*
 * Internal Koin factory lambda building a ReceiptViewModel; the PaymentResult must already be
 * available in the scope, alongside the HTML and PDF use cases.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import usecase.HtmlUseCase
import usecase.PdfUseCase
import receipt.ReceiptViewModel
import ua.bridera.sdk.domain.model.payment.PaymentResult

internal val receiptViewModelFactory: Scope.(ParametersHolder) -> ReceiptViewModel = {
    ReceiptViewModel(
        get<HtmlUseCase>(),
        get<PdfUseCase>(),
        get<PaymentResult>()
    )
}
