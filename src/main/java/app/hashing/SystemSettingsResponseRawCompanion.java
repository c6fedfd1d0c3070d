/*
 * Supplies the KSerializer for SystemSettingsResponseRaw by returning the INSTANCE field of
 * SystemSettingsResponseRawSerializer, so no serializer is built per call.
 */
package app.hashing;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.data.model.SystemSettingsResponseRaw;

public final class SystemSettingsResponseRawCompanion {
   public final KSerializer<SystemSettingsResponseRaw> serializer() {
      return SystemSettingsResponseRawSerializer.INSTANCE;
   }
}
