/*
 * Koin factory lambda building a CardsViewModel from the user-cards and remove-card fetchers
 * resolved in scope.
 */
package app.di

import app.cards2.CardsViewModel
import data.fetch.RemoveCardFetcher
import data.fetch.UserCardsFetcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val cardsViewModelFactory: Scope.(ParametersHolder) -> CardsViewModel = {
    CardsViewModel(
        get<UserCardsFetcher>(),
        get<RemoveCardFetcher>()
    )
}
