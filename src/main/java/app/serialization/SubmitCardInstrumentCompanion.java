/*
 * Supplies the kotlinx serialization KSerializer for SubmitCardInstrument by returning the
 * INSTANCE field of SubmitCardInstrumentSerializer.
 */
package app.serialization;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.data.model.payment.SubmitCardInstrument;

public final class SubmitCardInstrumentCompanion {
   public final KSerializer<SubmitCardInstrument> serializer() {
      return SubmitCardInstrumentSerializer.INSTANCE;
   }
}
