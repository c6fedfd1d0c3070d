/*
 * Converts FieldErrorModel to and from a structure of three elements, fieldName, errorCode and
 * errorMessage, each a nullable string. Unlike the other error serializers, every element here
 * must be present as a key, though its value may still be null. Decoding records which elements it
 * has read in a bit mask and, once the structure is closed, fails if any bit is missing.
 */
package app.error2

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import ua.bridera.sdk.domain.model.error.FieldErrorModel

@OptIn(InternalSerializationApi::class)
object FieldErrorModelSerializer : GeneratedSerializer<FieldErrorModel> {
    /**
     * The false flags mark all three elements as non-optional, and the count 3 must match both the
     * addElement calls and the bits checked after decoding.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ua.bridera.sdk.domain.model.error.FieldErrorModel", this, 3).apply {
        addElement("fieldName", false)
        addElement("errorCode", false)
        addElement("errorMessage", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
        )

    override fun serialize(encoder: Encoder, value: FieldErrorModel) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.fieldName)
        composite.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.errorCode)
        composite.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.errorMessage)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): FieldErrorModel {
        val composite = decoder.beginStructure(descriptor)
        var fieldName: String? = null
        var errorCode: String? = null
        var errorMessage: String? = null
        // Bit 1 stands for fieldName, 2 for errorCode and 4 for errorMessage, so 7 means all three
        // were read.
        var seen = 0
        if (composite.decodeSequentially()) {
            fieldName = composite.decodeNullableSerializableElement(descriptor, 0, String.serializer(), fieldName)
            errorCode = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), errorCode)
            errorMessage = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), errorMessage)
            // The sequential route reads all three elements by position, so every bit is set at
            // once.
            seen = 7
        } else {
            var done = false
            while (!done) {
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> done = true
                    0 -> {
                        fieldName = composite.decodeNullableSerializableElement(
                            descriptor,
                            0,
                            String.serializer(),
                            fieldName,
                        )
                        // The bit is set whenever the key is read, even if its value is null, so
                        // what gets checked is presence rather than a non-null value.
                        seen = seen or 1
                    }
                    1 -> {
                        errorCode = composite.decodeNullableSerializableElement(
                            descriptor,
                            1,
                            String.serializer(),
                            errorCode,
                        )
                        seen = seen or 2
                    }
                    2 -> {
                        errorMessage = composite.decodeNullableSerializableElement(
                            descriptor,
                            2,
                            String.serializer(),
                            errorMessage,
                        )
                        seen = seen or 4
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)
        // All three elements are required
        if ((seen and 7) != 7) {
            // For example, input with only fieldName and errorMessage leaves seen at 1 or 4 = 5; 5
            // and 7 is 5, not 7, so the call reports errorCode, whose bit 2 is clear, as the
            // missing element.
            throwMissingFieldException(seen, 7, descriptor)
        }
        // All three values reach the constructor as String?, so a null taken from the input passes
        // through unchanged.
        return FieldErrorModel(
            fieldName = fieldName,
            errorCode = errorCode,
            errorMessage = errorMessage,
        )
    }
}
