/*
 * Returns the single shared ErrorModel serializer for use with kotlinx.serialization.
 */
package app.error2;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.domain.model.error.ErrorModel;

public final class ErrorModelCompanion {
    public final KSerializer<ErrorModel> serializer() {
        return ErrorModelSerializer.INSTANCE;
    }
}
