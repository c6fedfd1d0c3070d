/*
 * Supplies the KSerializer for NarrativeRaw by returning the INSTANCE field of
 * NarrativeRawSerializer.
 */
package order;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.data.model.createOrder.NarrativeRaw;

public final class NarrativeRawCompanion {
 public final KSerializer<NarrativeRaw> serializer() {
         return NarrativeRawSerializer.INSTANCE;
      }

}
