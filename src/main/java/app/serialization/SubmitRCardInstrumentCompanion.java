/*
 * Supplies the kotlinx serialization KSerializer for SubmitRCardInstrument by returning the
 * INSTANCE field of SubmitRCardInstrumentSerializer.
 */
package app.serialization;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.data.model.payment.SubmitRCardInstrument;

public final class SubmitRCardInstrumentCompanion {
   public final KSerializer<SubmitRCardInstrument> serializer() {
      return SubmitRCardInstrumentSerializer.INSTANCE;
   }
}
