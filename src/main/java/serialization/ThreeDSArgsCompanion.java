/*
 * Gives kotlinx.serialization the shared ThreeDSArgs serializer singleton for encoding and
 * decoding.
 */
package serialization;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.presentation.threeDS.ThreeDSArgs;

public final class ThreeDSArgsCompanion {
    public final KSerializer<ThreeDSArgs> serializer() {
        return ThreeDSArgsSerializer.INSTANCE;
    }
}
