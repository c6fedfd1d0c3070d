/*
 * Supplies the kotlinx serialization KSerializer for UserCardsResponseRaw by returning the
 * INSTANCE field of UserCardsResponseRawSerializer.
 */
package cards;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.data.model.userCards.UserCardsResponseRaw;

public final class UserCardsResponseRawCompanion {
   public final KSerializer<UserCardsResponseRaw> serializer() {
      return UserCardsResponseRawSerializer.INSTANCE;
   }
}
