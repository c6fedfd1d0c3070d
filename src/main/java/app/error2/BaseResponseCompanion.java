/*
 * Gives kotlinx.serialization the shared BaseResponse serializer singleton for encoding and
 * decoding.
 */
package app.error2;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.domain.model.error.BaseResponse;

public final class BaseResponseCompanion {
    public final KSerializer<BaseResponse> serializer() {
        return BaseResponseSerializer.INSTANCE;
    }
}
