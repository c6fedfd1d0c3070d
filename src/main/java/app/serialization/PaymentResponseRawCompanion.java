/*
 * Supplies the kotlinx serialization KSerializer for PaymentResponseRaw by returning the INSTANCE
 * field of PaymentResponseRawSerializer.
 */
package app.serialization;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.data.model.payment.PaymentResponseRaw;

public final class PaymentResponseRawCompanion {
   public final KSerializer<PaymentResponseRaw> serializer() {
      return PaymentResponseRawSerializer.INSTANCE;
   }
}
