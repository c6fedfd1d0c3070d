/*
 * Supplies the KSerializer for PanIssuerResponseRaw by returning the static instance field of
 * PanIssuerResponseRawSerializer.
 */
package app.hashing;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.data.model.PanIssuerResponseRaw;

public final class PanIssuerResponseRawCompanion {
   public final KSerializer<PanIssuerResponseRaw> serializer() {
      return PanIssuerResponseRawSerializer.instance;
   }
}
