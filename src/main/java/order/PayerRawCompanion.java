/*
 * Supplies the KSerializer for PayerRaw by returning PayerRawSerializer's INSTANCE field.
 */
package order;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.data.model.createOrder.PayerRaw;

public final class PayerRawCompanion {
  public final KSerializer<PayerRaw> serializer() {
    return PayerRawSerializer.INSTANCE;
  }
}
