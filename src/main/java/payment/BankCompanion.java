/*
 * Supplies the Bank serializer, which is read through its companion's instance accessor.
 */
package payment;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.domain.model.createOrder.Bank;

public final class BankCompanion {
    public final KSerializer<Bank> serializer() {
        return BankSerializer.Companion.getInstance();
    }
}
