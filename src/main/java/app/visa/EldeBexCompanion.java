/*
 * Returns the single shared EldeBex serializer for use with kotlinx.serialization.
 */
package app.visa;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.domain.model.EldeBex;

public final class EldeBexCompanion {
    public final KSerializer<EldeBex> serializer() {
        return EldeBexSerializer.INSTANCE;
    }
}
