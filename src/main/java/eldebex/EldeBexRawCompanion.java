package eldebex;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.data.model.visaTokens.EldeBexRaw;

/**
 * Returns the single shared serializer for EldeBexRaw on every call.
 */
public final class EldeBexRawCompanion {
   public final KSerializer<EldeBexRaw> serializer() {
      return EldeBexRawSerializer.INSTANCE;
   }
}
