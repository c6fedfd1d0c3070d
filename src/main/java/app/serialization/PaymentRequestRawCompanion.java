/*
 * Supplies the KSerializer for PaymentRequestRaw by returning the INSTANCE field of
 * PaymentRequestRawSerializer.
 */
package app.serialization;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.data.model.payment.PaymentRequestRaw;

public final class PaymentRequestRawCompanion {
  public final KSerializer<PaymentRequestRaw> serializer() {
    return PaymentRequestRawSerializer.INSTANCE;
  }
}
