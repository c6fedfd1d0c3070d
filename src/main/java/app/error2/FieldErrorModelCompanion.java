/*
 * Gives kotlinx.serialization the shared FieldErrorModel serializer singleton for encoding and
 * decoding.
 */
package app.error2;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.domain.model.error.FieldErrorModel;

public final class FieldErrorModelCompanion {
    public final KSerializer<FieldErrorModel> serializer() {
        return FieldErrorModelSerializer.INSTANCE;
    }
}
