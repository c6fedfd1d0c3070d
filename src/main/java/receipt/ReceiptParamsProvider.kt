/*
 * Turns a State-held optional parameter factory into a factory function, giving empty parameters
 * while the state holds null.
 */
package receipt

import androidx.compose.runtime.State
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder

private class ReceiptParamsProvider(
    private val state: State<(() -> ParametersHolder)?>
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = state.value?.invoke() ?: emptyParametersHolder()
}
