/*
 * Reads and writes BankRaw as a structure of three nullable strings: account, mfo and name, at
 * indices 0 to 2. Serialization delegates field writing to BankRaw.write$Self inside a
 * beginStructure/endStructure pair. Deserialization fills three locals and a bit mask with one bit
 * per index, either from a sequential pass or from a keyed loop. It then hands the mask and the
 * values to the mask-taking constructor.
 */
package order

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import ua.bridera.sdk.data.model.createOrder.BankRaw

object BankRawSerializer: GeneratedSerializer<BankRaw> {
    /**
     * All three elements are flagged as not optional, so the format is told each key is expected,
     * yet each value may still be null.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ua.bridera.sdk.data.model.createOrder.BankRaw", this, 3).apply {
        addElement("account", false)
        addElement("mfo", false)
        addElement("name", false)
    }

    /**
     * The order must match indices 0, 1 and 2 in the descriptor. Reordering either side breaks the
     * pairing between names and serializers.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
    )

    override fun serialize(encoder: Encoder, value: BankRaw) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        BankRaw.`write$Self`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): BankRaw {
        var bitMask0 = 0
        var local0: String? = null
        var local1: String? = null
        var local2: String? = null
        val input = decoder.beginStructure(descriptor)
        if (input.decodeSequentially()) {
            local0 = input.decodeNullableSerializableElement(descriptor, 0, StringSerializer, local0)
            local1 = input.decodeNullableSerializableElement(descriptor, 1, StringSerializer, local1)
            local2 = input.decodeNullableSerializableElement(descriptor, 2, StringSerializer, local2)
            // 7 is binary 111, so the bits 1, 2 and 4 for the three indices are all set, because a
            // sequential pass reads every element.
            bitMask0 = 7
        } else {
            var endOfInput = false
            while (!endOfInput) {
                // Returns the next element's index, or DECODE_DONE once the structure ends.
                // Indices arrive in input order, not index order.
                val idx = input.decodeElementIndex(descriptor)
                when (idx) {
                    CompositeDecoder.DECODE_DONE -> endOfInput = true

                    0 -> {
                        // The value read so far is passed as the previous value. A repeated
                        // account key is decoded again and the later result is kept.
                        local0 = input.decodeNullableSerializableElement(descriptor, 0, StringSerializer, local0)
                        bitMask0 = bitMask0 or 1
                    }

                    1 -> {
                        local1 = input.decodeNullableSerializableElement(descriptor, 1, StringSerializer, local1)
                        bitMask0 = bitMask0 or 2
                    }

                    2 -> {
                        local2 = input.decodeNullableSerializableElement(descriptor, 2, StringSerializer, local2)
                        bitMask0 = bitMask0 or 4
                    }

                    else -> throw UnknownFieldException(idx)
                }
            }
        }
        // endStructure closes the structure opened above and must come after every element has
        // been consumed.
        input.endStructure(descriptor)
        // Example: input with only account and name gives 1 or 4 = 5. Bit 2 for mfo stays unset
        // and local1 stays null.
        return BankRaw(bitMask0, local0, local1, local2)
    }
}
