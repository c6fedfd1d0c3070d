/*
 * Supplies the KSerializer for UserInfoRaw by returning the INSTANCE field of
 * UserInfoRawSerializer.
 */
package order;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.data.model.createOrder.UserInfoRaw;

public final class UserInfoRawCompanion {
  public final KSerializer<UserInfoRaw> serializer() {
    return UserInfoRawSerializer.INSTANCE;
  }
}
