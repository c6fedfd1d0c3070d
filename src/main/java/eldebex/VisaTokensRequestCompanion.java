/*
 * Supplies the KSerializer for VisaTokensRequest by returning the INSTANCE field of
 * VisaTokensRequestSerializer.
 */
package eldebex;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.data.model.visaTokens.VisaTokensRequest;

public final class VisaTokensRequestCompanion {
   public final KSerializer<VisaTokensRequest> serializer() {
      return VisaTokensRequestSerializer.INSTANCE;
   }
}
