/*
 * Supplies the kotlinx serialization KSerializer for UnknownInstrument by returning the INSTANCE
 * field of UnknownInstrumentSerializer.
 */
package app.serialization;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.data.model.payment.UnknownInstrument;

public final class UnknownInstrumentCompanion {
   public final KSerializer<UnknownInstrument> serializer() {
      return UnknownInstrumentSerializer.INSTANCE;
   }
}
