/*
 * Supplies the KSerializer for IssuerInfo by returning the static instance field of
 * IssuerInfoSerializer.
 */
package app.hashing;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.data.model.IssuerInfo;

public final class IssuerInfoCompanion {
   public final KSerializer<IssuerInfo> serializer() {
      return IssuerInfoSerializer.instance;
   }
}
