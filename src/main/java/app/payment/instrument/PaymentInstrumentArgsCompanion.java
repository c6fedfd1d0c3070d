/*
 * Returns the single shared PaymentInstrumentArgs serializer, so kotlinx.serialization can encode
 * and decode these instrument screen arguments.
 */
package app.payment.instrument;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.presentation.instruments.PaymentInstrumentArgs;

public final class PaymentInstrumentArgsCompanion {
    public final KSerializer<PaymentInstrumentArgs> serializer() {
        return PaymentInstrumentArgsSerializer.INSTANCE;
    }
}
