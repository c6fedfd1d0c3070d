/*
 * Supplies the KSerializer for AddCardRequestRaw by returning the INSTANCE field of
 * AddCardRequestRawSerializer.
 */
package cards;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.data.model.userCards.AddCardRequestRaw;

public final class AddCardRequestRawCompanion {
   public final KSerializer<AddCardRequestRaw> serializer() {
      return AddCardRequestRawSerializer.INSTANCE;
   }
}
