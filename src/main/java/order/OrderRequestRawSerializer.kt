/*
 * Converts OrderRequestRaw to and from a kotlinx.serialization format using five indexed elements.
 * The three required ones (serviceKey, orderId and amount) are read with the primitive
 * decodeStringElement and decodeDoubleElement calls. The optional description and additionalItems
 * are read through nullable serializers, and index 4 uses the model's `$childSerializers` entry.
 * Each element read sets its bit in bitMask0, and the mask and locals go to the model's
 * constructor. Writing is delegated to `write$Self`.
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

import ua.bridera.sdk.data.model.createOrder.OrderRequestRaw

object OrderRequestRawSerializer : GeneratedSerializer<OrderRequestRaw> {

    /**
     * Indices 0 to 2 are non-optional and 3 to 4 are optional. This order must match
     * childSerializers and the branches in deserialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "ua.bridera.sdk.data.model.createOrder.OrderRequestRaw",
        generatedSerializer = this,
        elementsCount = 5,
    ).apply {
        addElement("serviceKey", isOptional = false)
        addElement("orderId", isOptional = false)
        addElement("amount", isOptional = false)
        addElement("description", isOptional = true)
        addElement("additionalItems", isOptional = true)
    }

    /**
     * The first three entries are not wrapped in nullable, which matches the primitive reads used
     * for them in deserialize.
     */
    @Suppress("UNCHECKED_CAST")
    override fun childSerializers(): Array<KSerializer<*>> {
        val surrogateSerializers = OrderRequestRaw.`$childSerializers`
        return arrayOf(
            String.serializer(),
            String.serializer(),
            Double.serializer(),
            String.serializer().nullable,
            (surrogateSerializers[4] as KSerializer<Any>).nullable,
        )
    }

    override fun serialize(encoder: Encoder, value: OrderRequestRaw) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        OrderRequestRaw.`write$Self`(value, output, serialDesc)
        output.endStructure(serialDesc)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): OrderRequestRaw {
        val serialDesc = descriptor
        var bitMask0 = 0
        var local0: String? = null
        var local1: String? = null
        // A primitive double cannot be null, so amount starts at 0.0. If amount never arrives, the
        // value stays 0.0 and only the clear bit 2 shows that it was absent.
        var local2 = 0.0
        var local3: String? = null
        var local4: Map<*, *>? = null
        var markNotDone = true
        val input = decoder.beginStructure(serialDesc)
        val surrogateSerializers = OrderRequestRaw.`$childSerializers`
        
        if (input.decodeSequentially()) {
            local0 = input.decodeStringElement(serialDesc, 0)
            bitMask0 = bitMask0 or 0b1
            local1 = input.decodeStringElement(serialDesc, 1)
            bitMask0 = bitMask0 or 0b10
            local2 = input.decodeDoubleElement(serialDesc, 2)
            bitMask0 = bitMask0 or 0b100
            local3 = input.decodeNullableSerializableElement(serialDesc, 3, String.serializer(), local3)
            bitMask0 = bitMask0 or 0b1000
            // Index 4 is decoded as a map using the serializer cast from `$childSerializers`. That
            // cast is unchecked, hence the suppression on this method.
            local4 = input.decodeNullableSerializableElement(serialDesc, 4, surrogateSerializers[4] as KSerializer<Map<*, *>>, local4)
            bitMask0 = bitMask0 or 0b10000
        } else while (markNotDone) {
            // Each branch overwrites its local, so a repeated key keeps its last value. Any index
            // above 4 throws UnknownFieldException.
            when (val index = input.decodeElementIndex(serialDesc)) {
            CompositeDecoder.DECODE_DONE -> markNotDone = false
            0 -> {
                local0 = input.decodeStringElement(serialDesc, 0)
                bitMask0 = bitMask0 or 0b1
            }
            1 -> {
                local1 = input.decodeStringElement(serialDesc, 1)
                bitMask0 = bitMask0 or 0b10
            }
            2 -> {
                local2 = input.decodeDoubleElement(serialDesc, 2)
                bitMask0 = bitMask0 or 0b100
            }
            3 -> {
                local3 = input.decodeNullableSerializableElement(serialDesc, 3, String.serializer(), local3)
                bitMask0 = bitMask0 or 0b1000
            }
            4 -> {
                local4 = input.decodeNullableSerializableElement(serialDesc, 4, surrogateSerializers[4] as KSerializer<Map<*, *>>, local4)
                bitMask0 = bitMask0 or 0b10000
            }
            else -> throw UnknownFieldException(index)
        }
        }
        
        input.endStructure(serialDesc)
        // For example, input with only serviceKey, orderId and amount gives mask 0b111, which is
        // 7, with description and additionalItems left null.
        return OrderRequestRaw(bitMask0, local0, local1, local2, local3, local4, null)
    }
}
