/*
 * Supplies the KSerializer for VisaTokensResponse by returning the INSTANCE field of
 * VisaTokensResponseSerializer.
 */
package eldebex;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.data.model.visaTokens.VisaTokensResponse;

public final class VisaTokensResponseCompanion {
   public final KSerializer<VisaTokensResponse> serializer() {
      return VisaTokensResponseSerializer.INSTANCE;
   }
}
