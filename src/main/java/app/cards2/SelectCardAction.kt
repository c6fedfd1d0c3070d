/*
 * A callback that stores the card's guid as the selected value, writing only when it differs, so
 * reselecting the same card leaves the state untouched.
 */
package app.cards2

import androidx.compose.runtime.MutableState
import ua.bridera.sdk.domain.model.userCards.UserCard

internal class SelectCardAction(
    private val card: UserCard,
    private val state: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        val currentState = state.value

        if (card.cardGuid != currentState) {
            state.value = card.cardGuid
        }
    }
}
