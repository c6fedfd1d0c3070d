/*
 * Supplies the kotlinx serialization KSerializer for UserPaymentInstrumentRaw by returning the
 * INSTANCE field of UserPaymentInstrumentRawSerializer.
 */
package order;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.data.model.createOrder.UserPaymentInstrumentRaw;

public final class UserPaymentInstrumentRawCompanion {
   public final KSerializer<UserPaymentInstrumentRaw> serializer() {
      return UserPaymentInstrumentRawSerializer.INSTANCE;
   }
}
