/*
 * Animates a card's swipe offset back to zero unless that card's guid equals the currently
 * selected guid, so only the selected card keeps its offset.
 */
package app.cards2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.State
import ua.bridera.sdk.domain.model.userCards.UserCard

internal suspend fun resetUnselectedCard(
    card: UserCard,
    animatable: Animatable<Float, AnimationVector1D>,
    selectedState: State<String?>
) {
    if (selectedState.value != card.cardGuid) {
        animatable.animateTo(0f)
    }
}
