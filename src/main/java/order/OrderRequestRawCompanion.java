/*
 * Supplies the KSerializer for OrderRequestRaw by returning the INSTANCE field of
 * OrderRequestRawSerializer.
 */
package order;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.data.model.createOrder.OrderRequestRaw;

public final class OrderRequestRawCompanion {
  public final KSerializer<OrderRequestRaw> serializer() {
    return OrderRequestRawSerializer.INSTANCE;
  }
}
