/*
 * Supplies the KSerializer for PayeeRaw by returning PayeeRawSerializer's INSTANCE field.
 */
package order;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.data.model.createOrder.PayeeRaw;

public final class PayeeRawCompanion {
  public final KSerializer<PayeeRaw> serializer() {
    return PayeeRawSerializer.INSTANCE;
  }
}
