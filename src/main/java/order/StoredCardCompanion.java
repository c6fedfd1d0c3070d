/*
 * Supplies the KSerializer for StoredCard by returning the INSTANCE field of StoredCardSerializer.
 */
package order;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.data.model.createOrder.StoredCard;

public final class StoredCardCompanion {
   public final KSerializer<StoredCard> serializer() {
         return StoredCardSerializer.INSTANCE;
      }

}
