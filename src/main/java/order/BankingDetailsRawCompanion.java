/*
 * Supplies the KSerializer for BankingDetailsRaw by returning the INSTANCE field of
 * BankingDetailsRawSerializer.
 */
package order;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.data.model.createOrder.BankingDetailsRaw;

public final class BankingDetailsRawCompanion {
  public final KSerializer<BankingDetailsRaw> serializer() {
    return BankingDetailsRawSerializer.INSTANCE;
  }
}
