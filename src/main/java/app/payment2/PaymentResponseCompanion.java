/*
 * Gives kotlinx.serialization the shared PaymentResponse serializer singleton for encoding and
 * decoding.
 */
package app.payment2;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.domain.model.payment.PaymentResponse;

public final class PaymentResponseCompanion {
    public final KSerializer<PaymentResponse> serializer() {
        return PaymentResponseSerializer.INSTANCE;
    }
}
