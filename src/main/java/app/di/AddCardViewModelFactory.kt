/*
 * Koin factory lambda building an AddCardViewModel from four scope-resolved dependencies.
 */
package app.di

import app.cards.AddCardViewModel
import usecase.BankLogoLoader
import data.fetch.AddCardFetcher
import data.fetch.TokenizationFetcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ua.bridera.sdk.data.model.arguments.SdkCardsContractArgs

/**
 * The ParametersHolder is ignored; every dependency, including the contract args, comes from the
 * scope.
 */
val addCardViewModelFactory: Scope.(ParametersHolder) -> AddCardViewModel = {
    AddCardViewModel(
        get<SdkCardsContractArgs>(),
        get<BankLogoLoader>(),
        get<AddCardFetcher>(),
        get<TokenizationFetcher>(),
    )
}
