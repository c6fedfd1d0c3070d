/*
 * Returns the single shared PaymentResult serializer for kotlinx.serialization to encode and
 * decode with.
 */
package app.payment2;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.domain.model.payment.PaymentResult;

public final class PaymentResultCompanion {
    public final KSerializer<PaymentResult> serializer() {
        return PaymentResultSerializer.INSTANCE;
    }
}
