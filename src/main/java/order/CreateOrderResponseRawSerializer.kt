/*
 * Converts CreateOrderResponseRaw to and from any kotlinx.serialization format using a
 * SerialDescriptor with eleven optional elements. Each element has one index, and
 * childSerializers, the deserialize branches and the bit set in bitMask0 all use that same index,
 * so the three must stay in step. Writing is handed to the model's `write$Self`. Reading collects
 * each element into a local, marks its bit, and passes the mask with all the locals to the model's
 * constructor.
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

import app.error2.ErrorModelSerializer
import ua.bridera.sdk.data.model.createOrder.BankingDetailsRaw
import ua.bridera.sdk.data.model.createOrder.CreateOrderResponseRaw
import ua.bridera.sdk.domain.model.error.ErrorModel

object CreateOrderResponseRawSerializer : GeneratedSerializer<CreateOrderResponseRaw> {

    /**
     * The order of the addElement calls sets the indices 0 to 10 used below. elementsCount must
     * equal the eleven calls, and inserting or reordering an element shifts every later index and
     * bit. Every element is optional, so the input may leave any of them out.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "ua.bridera.sdk.data.model.createOrder.CreateOrderResponseRaw",
        generatedSerializer = this,
        elementsCount = 11,
    ).apply {
        addElement("error", isOptional = true)
        addElement("bankingDetails", isOptional = true)
        addElement("amount", isOptional = true)
        addElement("amountMin", isOptional = true)
        addElement("amountMax", isOptional = true)
        addElement("paymentInstrumentsTypes", isOptional = true)
        addElement("actionType", isOptional = true)
        addElement("transactionId", isOptional = true)
        addElement("forwardUrl", isOptional = true)
        addElement("authorizationCode", isOptional = true)
        addElement("retrievalReferenceNo", isOptional = true)
    }

    /**
     * Returns one serializer for each descriptor index, in the same order. Each one is wrapped in
     * nullable because every property here accepts null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun childSerializers(): Array<KSerializer<*>> {
        // The serializer for index 5 comes from the model's `$childSerializers` array, which
        // declares that element's type. The cast to KSerializer<Any> is unchecked, which is why
        // the warning is suppressed above.
        val surrogateSerializers = CreateOrderResponseRaw.`$childSerializers`
        return arrayOf(
            ErrorModelSerializer.nullable,
            BankingDetailsRawSerializer.nullable,
            Double.serializer().nullable,
            Double.serializer().nullable,
            Double.serializer().nullable,
            (surrogateSerializers[5] as KSerializer<Any>).nullable,
            String.serializer().nullable,
            Long.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
        )
    }

    /**
     * beginStructure must run before `write$Self` and endStructure after it, so the format can
     * open and close the object around the fields.
     */
    override fun serialize(encoder: Encoder, value: CreateOrderResponseRaw) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        CreateOrderResponseRaw.`write$Self`(value, output, serialDesc)
        output.endStructure(serialDesc)
    }

    /**
     * Reads the elements either in fixed order or by index lookup, then builds the model from
     * whatever arrived. Elements that are absent stay null and keep their bits clear.
     */
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): CreateOrderResponseRaw {
        val serialDesc = descriptor
        // Bit n is set once element n has been read. For example, input with only error and
        // transactionId (indices 0 and 7) gives 0b10000001, which is 129.
        var bitMask0 = 0
        var local0: ErrorModel? = null
        var local1: BankingDetailsRaw? = null
        var local2: Double? = null
        var local3: Double? = null
        var local4: Double? = null
        var local5: List<*>? = null
        var local6: String? = null
        var local7: Long? = null
        var local8: String? = null
        var local9: String? = null
        var local10: String? = null
        var markNotDone = true
        val input = decoder.beginStructure(serialDesc)
        val surrogateSerializers = CreateOrderResponseRaw.`$childSerializers`
        // When the decoder returns true it promises every element in descriptor order. This path
        // then reads all eleven without asking for indices and sets all eleven bits.
        if (input.decodeSequentially()) {
            local0 = input.decodeNullableSerializableElement(serialDesc, 0, ErrorModelSerializer, local0)
            bitMask0 = bitMask0 or 0b1
            local1 = input.decodeNullableSerializableElement(serialDesc, 1, BankingDetailsRawSerializer, local1)
            bitMask0 = bitMask0 or 0b10
            local2 = input.decodeNullableSerializableElement(serialDesc, 2, Double.serializer(), local2)
            bitMask0 = bitMask0 or 0b100
            local3 = input.decodeNullableSerializableElement(serialDesc, 3, Double.serializer(), local3)
            bitMask0 = bitMask0 or 0b1000
            local4 = input.decodeNullableSerializableElement(serialDesc, 4, Double.serializer(), local4)
            bitMask0 = bitMask0 or 0b10000
            // decodeNullableSerializableElement reads an explicit null by itself, so the list
            // serializer does not need the nullable wrapper here.
            local5 = input.decodeNullableSerializableElement(serialDesc, 5, surrogateSerializers[5] as KSerializer<List<*>>, local5)
            bitMask0 = bitMask0 or 0b100000
            local6 = input.decodeNullableSerializableElement(serialDesc, 6, String.serializer(), local6)
            bitMask0 = bitMask0 or 0b1000000
            local7 = input.decodeNullableSerializableElement(serialDesc, 7, Long.serializer(), local7)
            bitMask0 = bitMask0 or 0b10000000
            local8 = input.decodeNullableSerializableElement(serialDesc, 8, String.serializer(), local8)
            bitMask0 = bitMask0 or 0b100000000
            local9 = input.decodeNullableSerializableElement(serialDesc, 9, String.serializer(), local9)
            bitMask0 = bitMask0 or 0b1000000000
            local10 = input.decodeNullableSerializableElement(serialDesc, 10, String.serializer(), local10)
            bitMask0 = bitMask0 or 0b10000000000
        } else while (markNotDone) {
            // Any index outside 0 to 10 throws UnknownFieldException instead of being skipped.
            when (val index = input.decodeElementIndex(serialDesc)) {
            CompositeDecoder.DECODE_DONE -> markNotDone = false
            0 -> {
                    local0 = input.decodeNullableSerializableElement(serialDesc, 0, ErrorModelSerializer, local0)
                bitMask0 = bitMask0 or 0b1
            }

            1 -> {
                    local1 = input.decodeNullableSerializableElement(serialDesc, 1, BankingDetailsRawSerializer, local1)
                bitMask0 = bitMask0 or 0b10
            }

            2 -> {
                    local2 = input.decodeNullableSerializableElement(serialDesc, 2, Double.serializer(), local2)
                bitMask0 = bitMask0 or 0b100
            }

            3 -> {
                    local3 = input.decodeNullableSerializableElement(serialDesc, 3, Double.serializer(), local3)
                bitMask0 = bitMask0 or 0b1000
            }

            4 -> {
                    local4 = input.decodeNullableSerializableElement(serialDesc, 4, Double.serializer(), local4)
                bitMask0 = bitMask0 or 0b10000
            }

            5 -> {
                    local5 = input.decodeNullableSerializableElement(serialDesc, 5, surrogateSerializers[5] as KSerializer<List<*>>, local5)
                bitMask0 = bitMask0 or 0b100000
            }

            6 -> {
                    local6 = input.decodeNullableSerializableElement(serialDesc, 6, String.serializer(), local6)
                bitMask0 = bitMask0 or 0b1000000
            }

            7 -> {
                    local7 = input.decodeNullableSerializableElement(serialDesc, 7, Long.serializer(), local7)
                bitMask0 = bitMask0 or 0b10000000
            }

            8 -> {
                    local8 = input.decodeNullableSerializableElement(serialDesc, 8, String.serializer(), local8)
                bitMask0 = bitMask0 or 0b100000000
            }

            9 -> {
                    local9 = input.decodeNullableSerializableElement(serialDesc, 9, String.serializer(), local9)
                bitMask0 = bitMask0 or 0b1000000000
            }

            10 -> {
                    local10 = input.decodeNullableSerializableElement(serialDesc, 10, String.serializer(), local10)
                bitMask0 = bitMask0 or 0b10000000000
            }

            else -> throw UnknownFieldException(index)
        }
        }
        // endStructure must run after the last element so the decoder can close the object before
        // the model is built.
        input.endStructure(serialDesc)
        // The mask goes first so the constructor knows which of the following locals were actually
        // decoded.
        return CreateOrderResponseRaw(bitMask0, local0, local1, local2, local3, local4, local5, local6, local7, local8, local9, local10, null)
    }
}
