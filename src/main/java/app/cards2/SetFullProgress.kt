/*
 * Sets progress to 1 when the view state holds a new card guid; otherwise leaves it unchanged.
 */
package app.cards2

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State

internal fun setFullProgress(state: State<CardsListViewState>, progress: MutableFloatState) {
    if (state.value.newCardGuid != null) {
        progress.floatValue = 1f
    }
}
