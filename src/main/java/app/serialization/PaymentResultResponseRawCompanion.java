/*
 * Supplies the kotlinx serialization KSerializer for PaymentResultResponseRaw by returning the
 * INSTANCE field of PaymentResultResponseRawSerializer.
 */
package app.serialization;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.data.model.payment.PaymentResultResponseRaw;

public final class PaymentResultResponseRawCompanion {
   public final KSerializer<PaymentResultResponseRaw> serializer() {
      return PaymentResultResponseRawSerializer.INSTANCE;
   }
}
