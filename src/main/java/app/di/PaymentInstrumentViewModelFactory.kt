/*
 * Koin factory lambda that builds a PaymentInstrumentViewModel from six use cases and loaders, all
 * resolved from the current scope.
 */
package app.di

import app.payment.instrument.PaymentInstrumentViewModel
import usecase.BankLogoLoader
import usecase.CreateOrderUseCase
import usecase.PaymentResultUseCase
import usecase.ReceiptUseCase
import usecase.SummaryUseCase
import usecase.PaymentUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Arguments are positional, so their order must match the PaymentInstrumentViewModel constructor.
 */
val paymentInstrumentViewModelFactory: Scope.(ParametersHolder) -> PaymentInstrumentViewModel = {
    PaymentInstrumentViewModel(
        get<ReceiptUseCase>(),
        get<CreateOrderUseCase>(),
        get<SummaryUseCase>(),
        get<BankLogoLoader>(),
        get<PaymentUseCase>(),
        get<PaymentResultUseCase>()
    )
}
