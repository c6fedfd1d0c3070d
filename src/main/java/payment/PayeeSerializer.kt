/*
 * Converts Payee to and from a three-element structure. id and name are nullable strings, and bank
 * is a nested Bank read and written through BankSerializer's shared instance. The descriptor's
 * element order (0 id, 1 name, 2 bank) is the index contract used by childSerializers and by both
 * decoding paths. deserialize records every element it sees in a bitmask. An element read as null
 * and an element never present both leave the local null, but they differ in the mask.
 */
package payment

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
import ua.bridera.sdk.domain.model.createOrder.Bank
import ua.bridera.sdk.domain.model.createOrder.Payee

class PayeeSerializer : GeneratedSerializer<Payee> {
    override val descriptor: SerialDescriptor
        get() = _descriptor

    companion object {
        val instance: PayeeSerializer = PayeeSerializer()

        /**
         * This is declared after instance because the descriptor is built from it. The positions
         * of id, name and bank here are the indices the when branches expect.
         */
        private val `_descriptor`: SerialDescriptor = PluginGeneratedSerialDescriptor("ua.bridera.sdk.domain.model.createOrder.Payee", instance, 3).apply {
          addElement("id", isOptional = false)
          addElement("name", isOptional = false)
          addElement("bank", isOptional = false)
        }
    }

    /**
     * The third entry delegates to BankSerializer, so the Bank's own three strings are nested
     * inside this structure.
     */
    @Suppress("DEPRECATION", "DEPRECATION_ERROR")
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer.nullable,
        StringSerializer.nullable,
        BankSerializer.instance.nullable
    )

    override fun serialize(encoder: Encoder, value: Payee) {
        val composite = encoder.beginStructure(descriptor)
        // Payee's write$Self$composeApp_release writes the elements, and it must sit between
        // beginStructure and endStructure.
        Payee.`write$Self$composeApp_release`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }

    @Suppress("DEPRECATION", "DEPRECATION_ERROR")
    override fun deserialize(decoder: Decoder): Payee {
        var `field$id`: String? = null
        var `field$name`: String? = null
        var `field$bank`: Bank? = null
        // For input carrying only id and bank, this mask ends as 0b101 = 5 and name stays null.
        var bitField0: Int = 0

        val composite = decoder.beginStructure(descriptor)
        // With sequential decoding all three elements are read in descriptor order, and the mask
        // reaches 0b111 = 7.
        if (composite.decodeSequentially()) {
            bitField0 = bitField0 or (0b1 shl 0)
            `field$id` = composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer, `field$id`)
            bitField0 = bitField0 or (0b1 shl 1)
            `field$name` = composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer, `field$name`)
            bitField0 = bitField0 or (0b1 shl 2)
            `field$bank` = composite.decodeNullableSerializableElement(descriptor, 2, BankSerializer.instance, `field$bank`)
        } else {
            while (true) {
                val index = composite.decodeElementIndex(descriptor)
                when (index) {
                    0 -> {
                        bitField0 = bitField0 or (0b1 shl 0)
                        `field$id` = composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer, `field$id`)
                    }
                    1 -> {
                        bitField0 = bitField0 or (0b1 shl 1)
                        `field$name` = composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer, `field$name`)
                    }
                    2 -> {
                        bitField0 = bitField0 or (0b1 shl 2)
                        // The nested Bank is decoded in full, including its own mask, before
                        // control returns to this loop.
                        `field$bank` = composite.decodeNullableSerializableElement(descriptor, 2, BankSerializer.instance, `field$bank`)
                    }
                    // Only DECODE_DONE leaves the loop. An index outside 0 to 2 throws
                    // UnknownFieldException.
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // This runs after either path, so the structure is closed before the Payee is built.
        composite.endStructure(descriptor)

        // The generated constructor checks the seen-fields mask for missing required fields
        return Payee(
            bitField0,
            `field$id`,
            `field$name`,
            `field$bank`,
            null
        )
    }
}
