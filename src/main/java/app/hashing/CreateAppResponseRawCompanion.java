/*
 * Supplies the KSerializer for CreateAppResponseRaw by handing back the static instance field of
 * CreateAppResponseRawSerializer.
 */
package app.hashing;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.data.model.CreateAppResponseRaw;

public final class CreateAppResponseRawCompanion {
   public final KSerializer<CreateAppResponseRaw> serializer() {
      return CreateAppResponseRawSerializer.instance;
   }
}
