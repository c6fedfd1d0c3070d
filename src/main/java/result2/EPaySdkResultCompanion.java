/*
 * Supplies the KSerializer for EPaySdkResult by asking the Companion of EPaySdkResultSerializer
 * for its instance.
 */
package result2;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.EPaySdkResult;

public final class EPaySdkResultCompanion {
   public final KSerializer<EPaySdkResult> serializer() {
      return EPaySdkResultSerializer.Companion.getInstance();
   }
}
