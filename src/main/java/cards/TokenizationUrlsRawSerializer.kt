/*
 * Converts TokenizationUrlsRaw to and from a kotlinx.serialization structure of four string
 * elements: a required notify and optional success, failed and back. The descriptor sets the
 * element names and indices 0 to 3, and childSerializers gives their serializers in that order,
 * with only notify non-nullable. Writing goes through the model's own write method inside one
 * structure. Reading fills four local values and a bitmask with one bit per element, using either
 * the sequential path or an index-driven loop, and hands both to the constructor.
 */
package cards

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import ua.bridera.sdk.data.model.userCards.TokenizationUrlsRaw

object TokenizationUrlsRawSerializer : GeneratedSerializer<TokenizationUrlsRaw> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "ua.bridera.sdk.data.model.userCards.TokenizationUrlsRaw",
        this,
        elementsCount = 4
    ).apply {
        // Only notify is declared required; the three later elements are optional and may be left
        // out of the input.
        addElement("notify", false)
        addElement("success", true)
        addElement("failed", true)
        addElement("back", true)
    }

    /**
     * Array positions must match the descriptor indices; notify alone uses the plain String
     * serializer, so it cannot be written as null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable
        )
    }

    override fun serialize(encoder: Encoder, value: TokenizationUrlsRaw) {
        val output = encoder.beginStructure(descriptor)
        TokenizationUrlsRaw.`write$Self$composeApp_release`(value, output, descriptor)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): TokenizationUrlsRaw {
        var field1: String? = null
        var field2: String? = null
        var field3: String? = null
        var field4: String? = null
        var seenFieldsBitmask = 0
        val input = decoder.beginStructure(descriptor)
        if (input.decodeSequentially()) {
            // notify uses decodeStringElement because its serializer is non-nullable, and the mask
            // 15 sets all four bits 1, 2, 4 and 8.
            field1 = input.decodeStringElement(descriptor, 0)
            field2 = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), field2)
            field3 = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), field3)
            field4 = input.decodeNullableSerializableElement(descriptor, 3, String.serializer(), field4)
            seenFieldsBitmask = 15
        } else {
            var shouldDecode = true
            var fieldIndex = 0
            while (shouldDecode) {
                // Each decoded index ORs in its bit, 1 shifted left by the index, until -1 signals
                // the end; any other index throws UnknownFieldException.
                fieldIndex = input.decodeElementIndex(descriptor)
                when (fieldIndex) {
                    -1 -> shouldDecode = false
                    0 -> {
                        // If notify never arrives, field1 keeps its initial null and bit 1 stays
                        // clear.
                        field1 = input.decodeStringElement(descriptor, 0)
                        seenFieldsBitmask = seenFieldsBitmask or 1
                    }
                    1 -> {
                        field2 = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), field2)
                        seenFieldsBitmask = seenFieldsBitmask or 2
                    }
                    2 -> {
                        field3 = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), field3)
                        seenFieldsBitmask = seenFieldsBitmask or 4
                    }
                    3 -> {
                        // For input with only notify and back, the mask becomes 1 or 8 = 9, and
                        // success and failed remain null.
                        field4 = input.decodeNullableSerializableElement(descriptor, 3, String.serializer(), field4)
                        seenFieldsBitmask = seenFieldsBitmask or 8
                    }
                    else -> throw UnknownFieldException(fieldIndex)
                }
            }
        }
        input.endStructure(descriptor)
        // The mask is passed on unchanged with the four values; this method does not itself reject
        // a missing notify.
        return TokenizationUrlsRaw(seenFieldsBitmask, field1, field2, field3, field4, null)
    }
}
