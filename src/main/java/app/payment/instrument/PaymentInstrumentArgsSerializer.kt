/*
 * Converts PaymentInstrumentArgs to and from any kotlinx.serialization format by hand, using a
 * descriptor with six elements in fixed index order. serialize writes each element under its
 * index. deserialize reads the elements either in one ordered pass or in a loop keyed by element
 * index. It records each element it reads as a bit in a mask, and passes that mask as the first
 * constructor argument along with the decoded values.
 */
package app.payment.instrument

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import ua.bridera.sdk.presentation.instruments.PaymentInstrumentArgs

@OptIn(kotlinx.serialization.InternalSerializationApi::class)
object PaymentInstrumentArgsSerializer : kotlinx.serialization.internal.GeneratedSerializer<PaymentInstrumentArgs> {
    /**
     * The serial name and the count of 6 must stay consistent with the addElement calls below,
     * because element indices 0 to 5 are taken from the order in which they are added.
     */
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("ua.bridera.sdk.presentation.instruments.PaymentInstrumentArgs", this, 6).apply {
        addElement("serviceKey", false)
        addElement("orderId", false)
        addElement("amount", false)
        addElement("description", false)
        // The second argument marks an element as optional, so only additionalItems and
        // phoneNumber may be absent from the input; the first four are required.
        addElement("additionalItems", true)
        addElement("phoneNumber", true)
    }

    /**
     * Each entry must sit at the same position as its element index, for example the nullable
     * String-to-String map at 4 and the nullable String at 5.
     */
    override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> {
        return arrayOf<kotlinx.serialization.KSerializer<*>>(String.serializer(), String.serializer(), Double.serializer(), String.serializer(), kotlinx.serialization.builtins.MapSerializer(String.serializer(), String.serializer()).nullable, String.serializer().nullable)
    }

    override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: PaymentInstrumentArgs) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.serviceKey)
        output.encodeStringElement(descriptor, 1, value.orderId)
        output.encodeDoubleElement(descriptor, 2, value.amount)
        output.encodeStringElement(descriptor, 3, value.description)
        // The nullable variant accepts a null map, so an absent value can be written without a
        // separate branch.
        output.encodeNullableSerializableElement(descriptor, 4, kotlinx.serialization.builtins.MapSerializer(String.serializer(), String.serializer()), value.additionalItems)
        output.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.phoneNumber)
        output.endStructure(descriptor)
    }

    /**
     * Every local starts empty so that an element left out of the input keeps its starting value.
     */
    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): PaymentInstrumentArgs {
        var additionalItems: kotlin.collections.Map<String, String>? = null
        var serviceKey: kotlin.String? = null
        var orderId: kotlin.String? = null
        // A Double cannot be null, so amount starts at 0.0, and that is what it holds if no
        // element 2 is read.
        var amount: kotlin.Double = 0.0
        var description: kotlin.String? = null
        var phoneNumber: kotlin.String? = null
        var decodeCounter: kotlin.Int = 0
        val input = decoder.beginStructure(descriptor)
        // counter is a loop flag rather than a count: 1 keeps the loop running and 0 stops it once
        // DECODE_DONE arrives.
        var counter = 1
        // A decoder returns true here only when it guarantees that all elements arrive in index
        // order, so each element can be read directly without asking for its index.
        if (input.decodeSequentially()) {
            serviceKey = input.decodeStringElement(descriptor, 0)
            orderId = input.decodeStringElement(descriptor, 1)
            amount = input.decodeDoubleElement(descriptor, 2)
            description = input.decodeStringElement(descriptor, 3)
            additionalItems = input.decodeNullableSerializableElement(descriptor, 4, kotlinx.serialization.builtins.MapSerializer(String.serializer(), String.serializer()), additionalItems)
            phoneNumber = input.decodeNullableSerializableElement(descriptor, 5, String.serializer(), phoneNumber)
            // All six bits, 0x01 through 0x20, are set at once because the ordered pass reads
            // every element.
            decodeCounter = 0x0000_003F
        } else {
            while (counter != 0) {
                // The decoder reports which element comes next, so fields may arrive in any order;
                // an index outside 0 to 5 throws UnknownFieldException.
                when (val index = input.decodeElementIndex(descriptor)) {
                    kotlinx.serialization.encoding.CompositeDecoder.DECODE_DONE -> counter = 0
                    0 -> {
                        serviceKey = input.decodeStringElement(descriptor, 0)
                        // Each element ORs in its own bit, serviceKey 0x01 up to phoneNumber 0x20;
                        // for example, input holding only serviceKey and amount gives 0x01 or 0x04
                        // = 0x05.
                        decodeCounter = decodeCounter or 0x0000_0001
                    }
                    1 -> {
                        orderId = input.decodeStringElement(descriptor, 1)
                        decodeCounter = decodeCounter or 0x0000_0002
                    }
                    2 -> {
                        amount = input.decodeDoubleElement(descriptor, 2)
                        decodeCounter = decodeCounter or 0x0000_0004
                    }
                    3 -> {
                        description = input.decodeStringElement(descriptor, 3)
                        decodeCounter = decodeCounter or 0x0000_0008
                    }
                    4 -> {
                        additionalItems = input.decodeNullableSerializableElement(descriptor, 4, kotlinx.serialization.builtins.MapSerializer(String.serializer(), String.serializer()), additionalItems)
                        decodeCounter = decodeCounter or 0x0000_0010
                    }
                    5 -> {
                        phoneNumber = input.decodeNullableSerializableElement(descriptor, 5, String.serializer(), phoneNumber)
                        decodeCounter = decodeCounter or 0x0000_0020
                    }
                    else -> throw kotlinx.serialization.UnknownFieldException(index)
                }
            }
        }
        // endStructure is called only after every element has been read, so the decoder can finish
        // the structure.
        input.endStructure(descriptor)
        // The mask goes first, followed by the values in element order, and a trailing null.
        return PaymentInstrumentArgs(decodeCounter, serviceKey, orderId, amount, description, additionalItems, phoneNumber, null)
    }
}
