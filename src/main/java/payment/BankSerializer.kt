/*
 * Converts Bank values to and from any kotlinx.serialization format as a structure of three
 * nullable strings: account, mfo and name. One shared descriptor fixes each element's name and its
 * index from 0 to 2. serialize, deserialize and childSerializers all depend on that same order.
 * Writing goes through Bank's write$Self$composeApp_release between beginStructure and
 * endStructure. Reading gathers each element into a local, records which ones appeared in a
 * bitmask, and then builds the Bank.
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

class BankSerializer : GeneratedSerializer<Bank> {
    override val descriptor: SerialDescriptor
        get() = _descriptor

    companion object {
        val instance: BankSerializer = BankSerializer()

        /**
         * Companion properties initialise in declaration order, so instance exists before this
         * descriptor is built from it. The order of the addElement calls sets the indices that
         * deserialize matches, so reordering them would swap fields.
         */
        private val `_descriptor`: SerialDescriptor = PluginGeneratedSerialDescriptor("ua.bridera.sdk.domain.model.createOrder.Bank", instance, 3).apply {
          addElement("account", isOptional = false)
          addElement("mfo", isOptional = false)
          addElement("name", isOptional = false)
        }
    }

    /**
     * There is one nullable string serializer per element, in descriptor order, so element 1 (mfo)
     * pairs with the second entry.
     */
    @Suppress("DEPRECATION", "DEPRECATION_ERROR")
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable
    )

    override fun serialize(encoder: Encoder, value: Bank) {
        val composite = encoder.beginStructure(descriptor)
        Bank.`write$Self$composeApp_release`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }

    @Suppress("DEPRECATION", "DEPRECATION_ERROR")
    override fun deserialize(decoder: Decoder): Bank {
        var `field$account`: String? = null
        var `field$mfo`: String? = null
        var `field$name`: String? = null
        // Bit i is set when element i is read, even if its value is null. For input with only
        // account and name, the mask ends as 0b101 = 5, mfo stays null and bit 1 stays clear.
        var bitField0: Int = 0

        val composite = decoder.beginStructure(descriptor)
        // The format takes this path when it promises every element in descriptor order, so all
        // three bits get set and the mask is 0b111 = 7.
        if (composite.decodeSequentially()) {
            bitField0 = bitField0 or (0b1 shl 0)
            `field$account` = composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer, `field$account`)
            bitField0 = bitField0 or (0b1 shl 1)
            `field$mfo` = composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer, `field$mfo`)
            bitField0 = bitField0 or (0b1 shl 2)
            `field$name` = composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer, `field$name`)
        } else {
            while (true) {
                // Indices arrive in input order. A repeated key is decoded again, and the later
                // value replaces the earlier one while its bit stays set.
                val index = composite.decodeElementIndex(descriptor)
                when (index) {
                    0 -> {
                        bitField0 = bitField0 or (0b1 shl 0)
                        `field$account` = composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer, `field$account`)
                    }
                    1 -> {
                        bitField0 = bitField0 or (0b1 shl 1)
                        `field$mfo` = composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer, `field$mfo`)
                    }
                    2 -> {
                        bitField0 = bitField0 or (0b1 shl 2)
                        `field$name` = composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer, `field$name`)
                    }
                    // The loop ends only on DECODE_DONE. Any other unexpected index throws instead
                    // of being skipped.
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)

        // The generated constructor checks the seen-fields mask for missing required fields
        return Bank(
            bitField0,
            `field$account`,
            `field$mfo`,
            `field$name`,
            null
        )
    }
}
