/*
 * Supplies the KSerializer for BankRaw by returning the INSTANCE field of BankRawSerializer.
 */
package order;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.data.model.createOrder.BankRaw;

public final class BankRawCompanion {
    public final KSerializer<BankRaw> serializer() {
            return BankRawSerializer.INSTANCE;
    }

}
