/*
 * Reads the Compose State on every call, so each holder comes from whichever factory is current at
 * that moment.
 */
package serialization

import androidx.compose.runtime.State
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder

/** Повертає параметри з поточного стану або порожній ParametersHolder. */
internal class KoinParamsProvider(
  private val paramsState: State<(() -> ParametersHolder)?>,
) : () -> ParametersHolder {
  override fun invoke(): ParametersHolder = paramsState.value?.invoke() ?: emptyParametersHolder()
}
