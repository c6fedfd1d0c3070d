/*
 * Supplies the Payer serializer, which is read through its companion's instance accessor.
 */
package payment;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.domain.model.createOrder.Payer;

public final class PayerCompanion {
    public final KSerializer<Payer> serializer() {
        return PayerSerializer.Companion.getInstance();
    }
}
