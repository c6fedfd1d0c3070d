/*
 * A card callback that only sets the dialog flag to true; the card passed in is not used.
 */
package app.cards2

import androidx.compose.runtime.MutableState
import ua.bridera.sdk.domain.model.userCards.UserCard

internal class ShowDeleteDialogAction(
    private val state: MutableState<Boolean>
) : (UserCard) -> Unit {
    override fun invoke(userCard: UserCard) {
        state.value = true
    }
}
