/*
 * Supplies the kotlinx serialization KSerializer for BrowserInfo by returning
 * BrowserInfoSerializer's shared instance field.
 */
package app.hashing;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.data.model.BrowserInfo;

public final class BrowserInfoCompanion {
   public final KSerializer<BrowserInfo> serializer() {
      return BrowserInfoSerializer.instance;
   }
}
