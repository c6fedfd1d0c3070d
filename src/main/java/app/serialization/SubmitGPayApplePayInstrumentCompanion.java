/*
 * Supplies the kotlinx serialization KSerializer for SubmitGPayApplePayInstrument by returning the
 * INSTANCE field of SubmitGPayApplePayInstrumentSerializer, with no per-call construction.
 */
package app.serialization;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.data.model.payment.SubmitGPayApplePayInstrument;

public final class SubmitGPayApplePayInstrumentCompanion {
    public final KSerializer<SubmitGPayApplePayInstrument> serializer() {
      return SubmitGPayApplePayInstrumentSerializer.INSTANCE;
    }
   }
