/*
 * Reads the current parameter factory from State on each call, falling back to an empty Koin
 * holder when null.
 */
package app.cards

import androidx.compose.runtime.State
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder

internal class ParametersHolderLambda(
    private val parametersState: State<(() -> ParametersHolder)?>,
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder =
        parametersState.value?.invoke() ?: emptyParametersHolder()
}
