/*
 * Supplies the kotlinx serialization KSerializer for PaymentInstrumentTypeRaw by returning the
 * INSTANCE field of PaymentInstrumentTypeRawSerializer.
 */
package order;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.data.model.createOrder.PaymentInstrumentTypeRaw;

public final class PaymentInstrumentTypeRawCompanion {
   public final KSerializer<PaymentInstrumentTypeRaw> serializer() {
      return PaymentInstrumentTypeRawSerializer.INSTANCE;
   }
}
