/*
 * Supplies the KSerializer for AdditionalParams by returning the INSTANCE field of
 * AdditionalParamsSerializer.
 */
package order;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.data.model.createOrder.AdditionalParams;

public final class AdditionalParamsCompanion {
    public final KSerializer<AdditionalParams> serializer() {
         return AdditionalParamsSerializer.INSTANCE;
      }

}
