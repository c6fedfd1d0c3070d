/*
 * Turns state holding an optional parameters factory into a factory that reads the state on each
 * call, with empty parameters as the default.
 */
package events

import androidx.compose.runtime.State
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder

class KoinParamsLambda(
    private val paramsProvider: State<(() -> ParametersHolder)?>
) : () -> ParametersHolder {
    override operator fun invoke() = paramsProvider.value?.invoke() ?: emptyParametersHolder()
}
