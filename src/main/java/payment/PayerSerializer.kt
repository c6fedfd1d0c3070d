/*
 * Converts Payer to and from a structure with one nullable string element, "name". deserialize
 * tracks in bit 0 whether name appeared, so the mask handed to the constructor is 0 for a missing
 * name. It is 1 for a name that was read, even a null one. Encoding goes through Payer's
 * write$Self$composeApp_release, bracketed by beginStructure and endStructure.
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
import ua.bridera.sdk.domain.model.createOrder.Payer

class PayerSerializer : GeneratedSerializer<Payer> {
    override val descriptor: SerialDescriptor
        get() = _descriptor

    companion object {
        val instance: PayerSerializer = PayerSerializer()

        /**
         * instance is declared above this line, so it is already set when the descriptor is built
         * with it.
         */
        private val `_descriptor`: SerialDescriptor = PluginGeneratedSerialDescriptor("ua.bridera.sdk.domain.model.createOrder.Payer", instance, 1).apply {
          addElement("name", isOptional = false)
        }
    }

    /**
     * The one entry matches element 0 and allows a null name.
     */
    @Suppress("DEPRECATION", "DEPRECATION_ERROR")
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer.nullable
    )

    override fun serialize(encoder: Encoder, value: Payer) {
        val composite = encoder.beginStructure(descriptor)
        Payer.`write$Self$composeApp_release`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }

    @Suppress("DEPRECATION", "DEPRECATION_ERROR")
    override fun deserialize(decoder: Decoder): Payer {
        var `field$name`: String? = null
        var bitField0: Int = 0

        val composite = decoder.beginStructure(descriptor)
        // On the sequential path the single element is read without asking for an index, and bit 0
        // is set.
        if (composite.decodeSequentially()) {
            bitField0 = bitField0 or (0b1 shl 0)
            `field$name` = composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer, `field$name`)
        } else {
            while (true) {
                // A duplicated "name" key is read twice, and the second value replaces the first.
                val index = composite.decodeElementIndex(descriptor)
                when (index) {
                    0 -> {
                        bitField0 = bitField0 or (0b1 shl 0)
                        `field$name` = composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer, `field$name`)
                    }
                    // Decoding continues until DECODE_DONE. Any index other than 0 throws instead
                    // of being ignored.
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // This closes the structure on both paths before the Payer is returned.
        composite.endStructure(descriptor)

        // The generated constructor checks the seen-fields mask for missing required fields
        return Payer(
            bitField0,
            `field$name`,
            null
        )
    }
}
