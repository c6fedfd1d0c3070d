/*
 * Koin factory lambda creating a StateFlowViewModel with no dependencies or parameters.
 */
package app.di

import app.payment.state.StateFlowViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val stateFlowViewModelFactory: Scope.(ParametersHolder) -> StateFlowViewModel = {
    StateFlowViewModel()
}
