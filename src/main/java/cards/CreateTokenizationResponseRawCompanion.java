/*
 * Supplies the kotlinx serialization KSerializer for CreateTokenizationResponseRaw by returning
 * the INSTANCE field of CreateTokenizationResponseRawSerializer, unchanged.
 */
package cards;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.data.model.userCards.CreateTokenizationResponseRaw;

public final class CreateTokenizationResponseRawCompanion {
   public final KSerializer<CreateTokenizationResponseRaw> serializer() {
      return CreateTokenizationResponseRawSerializer.INSTANCE;
   }
}
