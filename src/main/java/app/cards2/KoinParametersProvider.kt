/*
 * Supplies Koin parameters lazily, reading the state's current lambda on every call and falling
 * back to empty parameters when that lambda is null.
 */
package app.cards2

import androidx.compose.runtime.State
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder

class KoinParametersProvider(
    private val state: State<(() -> ParametersHolder)?>
) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder {
        val lambda = state.value
        return lambda?.invoke() ?: emptyParametersHolder()
    }
}
