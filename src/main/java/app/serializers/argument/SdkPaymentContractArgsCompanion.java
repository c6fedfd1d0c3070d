/*
 * Supplies the kotlinx serialization KSerializer for SdkPaymentContractArgs by returning the
 * INSTANCE field of SdkPaymentContractArgsSerializer, with no per-call construction.
 */
package app.serializers.argument;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.data.model.arguments.SdkPaymentContractArgs;

public final class SdkPaymentContractArgsCompanion {
   public final KSerializer<SdkPaymentContractArgs> serializer () {
      return SdkPaymentContractArgsSerializer.INSTANCE;
   }
}
