/*
 * Supplies the KSerializer for SubmitPaymentInstrument by reading the value held in that class's
 * cached-serializer delegate and casting it to KSerializer.
 */
package app.serialization;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.data.model.payment.SubmitPaymentInstrument;

public final class SubmitPaymentInstrumentCompanion {
   public final KSerializer<SubmitPaymentInstrument> serializer() {
      return (KSerializer)SubmitPaymentInstrument.$cachedSerializer$delegate.getValue();
   }
}
