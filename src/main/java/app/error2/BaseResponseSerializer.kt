/*
 * Converts BaseResponse to and from a structure with one optional element, error, whose content is
 * handed to ErrorModelSerializer. The descriptor, childSerializers, serialize and deserialize all
 * treat that element as index 0, so any new property must be added to each of them at the same
 * index and the element count raised. Decoding takes one of two routes chosen by the format, and
 * an absent error key leaves the result's error null.
 */
package app.error2

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import ua.bridera.sdk.domain.model.error.BaseResponse
import ua.bridera.sdk.domain.model.error.ErrorModel

@OptIn(InternalSerializationApi::class)
object BaseResponseSerializer: GeneratedSerializer<BaseResponse> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ua.bridera.sdk.domain.model.error.BaseResponse", this, 1).apply {
        addElement("error", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ErrorModelSerializer.nullable)

    override fun serialize(encoder: Encoder, value: BaseResponse) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeNullableSerializableElement(descriptor, 0, ErrorModelSerializer, value.error)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): BaseResponse {
        val composite = decoder.beginStructure(descriptor)
        var error: ErrorModel? = null
        // Formats that promise every element in declaration order take this branch and read index
        // 0 directly; others report indices one at a time until DECODE_DONE, and any index other
        // than 0 fails with UnknownFieldException.
        if (composite.decodeSequentially()) {
            error = composite.decodeNullableSerializableElement(descriptor, 0, ErrorModelSerializer, error)
        } else {
            var done = false
            while (!done) {
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> done = true
                    0 -> error = composite.decodeNullableSerializableElement(descriptor, 0, ErrorModelSerializer, error)
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)
        return BaseResponse(error = error)
    }
}
