/*
 * Supplies the kotlinx serialization KSerializer for SubmitStoredCardInstrument by returning the
 * INSTANCE field of SubmitStoredCardInstrumentSerializer.
 */
package app.serialization;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.data.model.payment.SubmitStoredCardInstrument;

public final class SubmitStoredCardInstrumentCompanion {
   public final KSerializer<SubmitStoredCardInstrument> serializer() {
      return SubmitStoredCardInstrumentSerializer.INSTANCE;
   }
}
