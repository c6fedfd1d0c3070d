/*
 * Supplies kotlinx.serialization with the BankingDetails serializer, which is read through its
 * companion's instance accessor.
 */
package payment;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.domain.model.createOrder.BankingDetails;

public final class BankingDetailsCompanion {
    public final KSerializer<BankingDetails> serializer() {
        return BankingDetailsSerializer.Companion.getInstance();
    }
}
