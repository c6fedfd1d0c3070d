/*
 * Converts Narrative to and from a one-element structure that holds a nullable name string. The
 * descriptor declares only "name" at index 0, so the bitmask in deserialize is either 0 or 1. It
 * is 0 when name is absent and 1 when name was read, even if it was read as null. Writing goes
 * through Narrative's write$Self$composeApp_release, wrapped by beginStructure and endStructure.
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
import ua.bridera.sdk.domain.model.createOrder.Narrative

class NarrativeSerializer : GeneratedSerializer<Narrative> {
    override val descriptor: SerialDescriptor
        get() = _descriptor

    companion object {
        val instance: NarrativeSerializer = NarrativeSerializer()

        /**
         * This relies on instance being initialised first, because companion properties initialise
         * top to bottom.
         */
        private val `_descriptor`: SerialDescriptor = PluginGeneratedSerialDescriptor("ua.bridera.sdk.domain.model.createOrder.Narrative", instance, 1).apply {
          addElement("name", isOptional = false)
        }
    }

    /**
     * The single nullable string serializer lines up with element 0, "name".
     */
    @Suppress("DEPRECATION", "DEPRECATION_ERROR")
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer.nullable
    )

    override fun serialize(encoder: Encoder, value: Narrative) {
        val composite = encoder.beginStructure(descriptor)
        Narrative.`write$Self$composeApp_release`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }

    @Suppress("DEPRECATION", "DEPRECATION_ERROR")
    override fun deserialize(decoder: Decoder): Narrative {
        var `field$name`: String? = null
        var bitField0: Int = 0

        val composite = decoder.beginStructure(descriptor)
        // Sequential mode reads the one element directly and always sets bit 0.
        if (composite.decodeSequentially()) {
            bitField0 = bitField0 or (0b1 shl 0)
            `field$name` = composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer, `field$name`)
        } else {
            while (true) {
                // A repeated "name" key is decoded again, and the later value wins.
                val index = composite.decodeElementIndex(descriptor)
                when (index) {
                    0 -> {
                        bitField0 = bitField0 or (0b1 shl 0)
                        `field$name` = composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer, `field$name`)
                    }
                    // Any index other than 0 before DECODE_DONE throws UnknownFieldException, so
                    // an unexpected key fails decoding.
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // This closes the structure on both paths before the mask and value are handed to the
        // constructor.
        composite.endStructure(descriptor)

        // The generated constructor checks the seen-fields mask for missing required fields
        return Narrative(
            bitField0,
            `field$name`,
            null
        )
    }
}
