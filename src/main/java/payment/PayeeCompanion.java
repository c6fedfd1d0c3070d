/*
 * Supplies the Payee serializer, which is read through its companion's instance accessor.
 */
package payment;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.domain.model.createOrder.Payee;

public final class PayeeCompanion {
    public final KSerializer<Payee> serializer() {
        return PayeeSerializer.Companion.getInstance();
    }
}
