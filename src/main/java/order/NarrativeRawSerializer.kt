/*
 * Converts NarrativeRaw to and from a kotlinx.serialization format through a single element,
 * "name", at index 0. serialize wraps the model's `write$Self` call in a structure. deserialize
 * reads the one element into a local, records it in bit 0 of the mask and passes both to the
 * model's constructor.
 */
package order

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

import ua.bridera.sdk.data.model.createOrder.NarrativeRaw

object NarrativeRawSerializer : GeneratedSerializer<NarrativeRaw> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "ua.bridera.sdk.data.model.createOrder.NarrativeRaw",
        generatedSerializer = this,
        elementsCount = 1,
    ).apply {
        // This element is declared non-optional while its child serializer is nullable: the key is
        // expected in the input, but its value may be null.
        addElement("name", isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer().nullable,
        )
    }

    override fun serialize(encoder: Encoder, value: NarrativeRaw) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        NarrativeRaw.`write$Self`(value, output, serialDesc)
        output.endStructure(serialDesc)
    }

    override fun deserialize(decoder: Decoder): NarrativeRaw {
        val serialDesc = descriptor
        var bitMask0 = 0
        var local0: String? = null
        var markNotDone = true
        val input = decoder.beginStructure(serialDesc)
        
        // On the sequential path the one element is read directly and the mask becomes 0b1.
        if (input.decodeSequentially()) {
            local0 = input.decodeNullableSerializableElement(serialDesc, 0, String.serializer(), local0)
            bitMask0 = bitMask0 or 0b1
        } else while (markNotDone) {
            when (val index = input.decodeElementIndex(serialDesc)) {
            CompositeDecoder.DECODE_DONE -> markNotDone = false
            0 -> {
                local0 = input.decodeNullableSerializableElement(serialDesc, 0, String.serializer(), local0)
                bitMask0 = bitMask0 or 0b1
            }
            else -> throw UnknownFieldException(index)
        }
        }
        
        input.endStructure(serialDesc)
        return NarrativeRaw(bitMask0, local0, null)
    }
}
