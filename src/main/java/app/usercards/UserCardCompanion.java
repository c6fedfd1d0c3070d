/*
 * Gives kotlinx.serialization the shared UserCard serializer singleton for encoding and decoding.
 */
package app.usercards;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.domain.model.userCards.UserCard;

public final class UserCardCompanion {
    public final KSerializer<UserCard> serializer() {
        return UserCardSerializer.INSTANCE;
    }
}
