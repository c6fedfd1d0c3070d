/*
 * Supplies the kotlinx serialization KSerializer for CreateTokenizationRequestRaw by returning the
 * INSTANCE field of CreateTokenizationRequestRawSerializer, unchanged.
 */
package cards;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.data.model.userCards.CreateTokenizationRequestRaw;

public final class CreateTokenizationRequestRawCompanion {
   public final KSerializer<CreateTokenizationRequestRaw> serializer() {
      return CreateTokenizationRequestRawSerializer.INSTANCE;
   }
}
