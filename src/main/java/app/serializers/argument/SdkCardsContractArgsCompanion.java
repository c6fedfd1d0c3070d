/*
 * Supplies the kotlinx serialization KSerializer for SdkCardsContractArgs by returning the
 * INSTANCE field of SdkCardsContractArgsSerializer.
 */
package app.serializers.argument;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.data.model.arguments.SdkCardsContractArgs;

public final class SdkCardsContractArgsCompanion {
   public final KSerializer<SdkCardsContractArgs> serializer() {
      return SdkCardsContractArgsSerializer.INSTANCE;
   }
}
