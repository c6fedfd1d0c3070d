/*
 * Supplies the KSerializer for TestResponseRaw by returning the INSTANCE field of
 * TestResponseRawSerializer.
 */
package app.hashing;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.data.model.TestResponseRaw;

public final class TestResponseRawCompanion {
   public final KSerializer<TestResponseRaw> serializer() {
      return TestResponseRawSerializer.INSTANCE;
   }
}
