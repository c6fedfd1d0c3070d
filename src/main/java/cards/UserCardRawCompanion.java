/*
 * Supplies the KSerializer for UserCardRaw by returning the INSTANCE field of
 * UserCardRawSerializer.
 */
package cards;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.data.model.userCards.UserCardRaw;

public final class UserCardRawCompanion {
   public final KSerializer<UserCardRaw> serializer() {
      return UserCardRawSerializer.INSTANCE;
   }
}
