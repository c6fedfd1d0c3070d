/*
 * Converts raw token cards to UserCard values in their original order. It returns an empty list
 * when tokenCards is null and drops cards whose pan or cardGuid is null or empty.
 */
package comparators

import ua.bridera.sdk.data.model.userCards.UserCardsResponseRaw
import ua.bridera.sdk.domain.model.userCards.UserCard

internal fun UserCardsResponseRaw.toUserCards(): List<UserCard> {
    val tokenCards = this.tokenCards ?: return emptyList()
    return tokenCards.filter { !it.pan.isNullOrEmpty() && !it.cardGuid.isNullOrEmpty() }.map { userCard ->
        UserCard(
            cardGuid = userCard.cardGuid ?: "",
            pan = userCard.pan ?: "",
        )
    }
}
