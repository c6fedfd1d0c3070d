/*
 * Supplies the kotlinx serialization KSerializer for CreateOrderRequestRaw by returning the
 * INSTANCE field of CreateOrderRequestRawSerializer.
 */
package order;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.data.model.createOrder.CreateOrderRequestRaw;

public final class CreateOrderRequestRawCompanion {
    public final KSerializer<CreateOrderRequestRaw> serializer() {
        return CreateOrderRequestRawSerializer.INSTANCE;
    }
}
