/*
 * Adapts a Compose State holding an optional factory into a plain factory function.
 */
package app.payment.instrument

import androidx.compose.runtime.State
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder

class ParametersHolderProvider(
    private val state: State<(() -> ParametersHolder)?>
) : (() -> ParametersHolder) {
    override fun invoke(): ParametersHolder {
        // The state is read on each call, and Koin's empty holder is returned when it holds null.
        return state.value?.invoke() ?: emptyParametersHolder()
    }
}
