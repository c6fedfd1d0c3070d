/*
 * Exposes a State-held optional parameter factory as a plain factory function.
 */
package app.payment.state

import androidx.compose.runtime.State
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder

internal class ParametersHolderProvider(
    private val state: State<(() -> ParametersHolder)?>
) : () -> ParametersHolder {
    /**
     * Reads the state on every call; a null factory yields empty parameters.
     */
    override fun invoke(): ParametersHolder = state.value?.invoke() ?: emptyParametersHolder()
}
