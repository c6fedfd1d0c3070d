/*
 * Supplies the KSerializer for AddCardResponseRaw by returning the INSTANCE field of
 * AddCardResponseRawSerializer.
 */
package cards;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.data.model.userCards.AddCardResponseRaw;

public final class AddCardResponseRawCompanion {
   public final KSerializer<AddCardResponseRaw> serializer() {
      return AddCardResponseRawSerializer.INSTANCE;
   }
}
