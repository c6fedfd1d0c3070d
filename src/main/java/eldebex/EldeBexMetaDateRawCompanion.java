package eldebex;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.data.model.visaTokens.EldeBexMetaDateRaw;

/**
 * Returns the shared serializer for EldeBexMetaDateRaw, the same instance each call.
 */
public final class EldeBexMetaDateRawCompanion {
   public final KSerializer<EldeBexMetaDateRaw> serializer() {
      return EldeBexMetaDateRawSerializer.INSTANCE;
   }
}
