/*
 * Supplies the kotlinx serialization KSerializer for CreateOrderResponseRaw by returning the
 * INSTANCE field of CreateOrderResponseRawSerializer.
 */
package order;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.data.model.createOrder.CreateOrderResponseRaw;

public final class CreateOrderResponseRawCompanion {
   public final KSerializer<CreateOrderResponseRaw> serializer() {
      return CreateOrderResponseRawSerializer.INSTANCE;
   }
}
