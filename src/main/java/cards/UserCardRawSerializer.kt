/*
 * Converts UserCardRaw to and from a kotlinx.serialization structure with two nullable string
 * elements, cardGuid and pan. The descriptor names them at indices 0 and 1, and childSerializers
 * supplies nullable String serializers in the same order. Serialization delegates the element
 * writes to the model's own method between beginStructure and endStructure. Deserialization reads
 * the values either sequentially or through an index loop, records which ones appeared in a
 * bitmask, and builds the model from both.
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
import ua.bridera.sdk.data.model.userCards.UserCardRaw

object UserCardRawSerializer : GeneratedSerializer<UserCardRaw> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "ua.bridera.sdk.data.model.userCards.UserCardRaw",
        this,
        elementsCount = 2
    ).apply {
        // Both elements are marked non-optional, yet their serializers are nullable, so each must
        // be present but may hold an explicit null.
        addElement("cardGuid", false)
        addElement("pan", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer().nullable,
            String.serializer().nullable
        )
    }

    override fun serialize(encoder: Encoder, value: UserCardRaw) {
        val output = encoder.beginStructure(descriptor)
        UserCardRaw.`write$Self$composeApp_release`(value, output, descriptor)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): UserCardRaw {
        var field1: String? = null
        var field2: String? = null
        var seenFieldsBitmask = 0
        val input = decoder.beginStructure(descriptor)
        // On the sequential path both elements are read in order, so the mask is fixed at 3.
        if (input.decodeSequentially()) {
            field1 = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), field1)
            field2 = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), field2)
            seenFieldsBitmask = 3
        } else {
            var shouldDecode = true
            var fieldIndex = 0
            while (shouldDecode) {
                // Index 0 sets bit 1 and index 1 sets bit 2; -1 ends the loop and an unknown index
                // throws UnknownFieldException.
                fieldIndex = input.decodeElementIndex(descriptor)
                when (fieldIndex) {
                    -1 -> shouldDecode = false
                    0 -> {
                        // For input carrying only cardGuid, the mask ends at 1 and pan stays null.
                        field1 = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), field1)
                        seenFieldsBitmask = seenFieldsBitmask or 1
                    }
                    1 -> {
                        field2 = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), field2)
                        seenFieldsBitmask = seenFieldsBitmask or 2
                    }
                    else -> throw UnknownFieldException(fieldIndex)
                }
            }
        }
        input.endStructure(descriptor)
        // Absent elements show up only as clear bits in the mask passed here; no check is made in
        // this method.
        return UserCardRaw(seenFieldsBitmask, field1, field2, null)
    }
}
