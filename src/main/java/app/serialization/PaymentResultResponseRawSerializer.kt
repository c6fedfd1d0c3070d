/*
 * Converts PaymentResultResponseRaw to and from any kotlinx.serialization format as a structure of
 * nine elements. Four of them — transactionId, paymentState, amount and commission — are required,
 * and the other five are optional. Primitive elements are read with the Int, String and Double
 * element decoders, and nullable ones are read with decodeNullableSerializableElement. Writing
 * goes through PaymentResultResponseRaw.write$Self inside one structure. Reading gathers locals
 * and a bit mask for the PaymentResultResponseRaw constructor.
 */
package app.serialization

import app.error2.ErrorModelSerializer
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
import ua.bridera.sdk.data.model.payment.PaymentResultResponseRaw
import ua.bridera.sdk.domain.model.error.ErrorModel

object PaymentResultResponseRawSerializer : GeneratedSerializer<PaymentResultResponseRaw> {
    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "ua.bridera.sdk.data.model.payment.PaymentResultResponseRaw",
            this,
            9,
        ).apply {
            // The required flags here are false for indexes 1, 2, 7 and 8, the bits 2, 4, 0x80 and
            // 0x100 in seen; element order must stay aligned with childSerializers and the decode
            // branches.
            addElement("error", true)
            addElement("transactionId", false)
            addElement("paymentState", false)
            addElement("serviceKey", true)
            addElement("serviceId", true)
            addElement("serviceDescription", true)
            addElement("categoryKey", true)
            addElement("amount", false)
            addElement("commission", false)
        }

    /**
     * Nullability matches the descriptor: error, serviceKey, serviceId, serviceDescription and
     * categoryKey are nullable, while transactionId (Int), paymentState (String) and the two
     * Double amounts are not.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            ErrorModelSerializer.nullable,
            Int.serializer(),
            String.serializer(),
            String.serializer().nullable,
            Int.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            Double.serializer(),
            Double.serializer(),
        )

    override fun serialize(
        encoder: Encoder,
        value: PaymentResultResponseRaw,
    ) {
        val compositeOutput = encoder.beginStructure(descriptor)
        PaymentResultResponseRaw.`write$Self`(value, compositeOutput, descriptor)
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): PaymentResultResponseRaw {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var decoded0: ErrorModel? = null
        // 0 and 0.0 are only starting values for the primitive locals; when the element is absent,
        // its bit stays clear, so the constructor can tell these apart from real zeros.
        var decoded1 = 0
        var decoded2: String? = null
        var decoded3: String? = null
        var decoded4: Int? = null
        var decoded5: String? = null
        var decoded6: String? = null
        var decoded7 = 0.0
        var decoded8 = 0.0
        // Bit mask of the elements read; the constructor checks the required ones and fills in defaults
        var seen = 0
        var done = false

        // A format answering true supplies all nine elements in order, so each is read once by
        // index.
        if (compositeDecoder.decodeSequentially()) {
            decoded0 = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, ErrorModelSerializer, decoded0)
            decoded1 = compositeDecoder.decodeIntElement(descriptor, 1)
            decoded2 = compositeDecoder.decodeStringElement(descriptor, 2)
            decoded3 = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, String.serializer(), decoded3)
            decoded4 = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, Int.serializer(), decoded4)
            decoded5 = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, String.serializer(), decoded5)
            decoded6 = compositeDecoder.decodeNullableSerializableElement(descriptor, 6, String.serializer(), decoded6)
            decoded7 = compositeDecoder.decodeDoubleElement(descriptor, 7)
            decoded8 = compositeDecoder.decodeDoubleElement(descriptor, 8)
            // 511 is 0x1FF, nine set bits for indexes 0 through 8.
            seen = 511
        } else {
            // Loops until DECODE_DONE; an index outside 0 to 8 ends decoding with
            // UnknownFieldException, and a repeated element overwrites its earlier value.
            while (!done) {
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> done = true
                    // Input holding only transactionId, paymentState, amount and commission yields
                    // seen = 2 or 4 or 0x80 or 0x100 = 390, with every required bit set and the
                    // optional ones clear.
                    0 -> {
                        decoded0 = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, ErrorModelSerializer, decoded0)
                        seen = seen or 1
                    }
                    1 -> {
                        decoded1 = compositeDecoder.decodeIntElement(descriptor, 1)
                        seen = seen or 2
                    }
                    2 -> {
                        decoded2 = compositeDecoder.decodeStringElement(descriptor, 2)
                        seen = seen or 4
                    }
                    3 -> {
                        decoded3 = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, String.serializer(), decoded3)
                        seen = seen or 0x8
                    }
                    4 -> {
                        decoded4 = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, Int.serializer(), decoded4)
                        seen = seen or 0x10
                    }
                    5 -> {
                        decoded5 = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, String.serializer(), decoded5)
                        seen = seen or 0x20
                    }
                    6 -> {
                        decoded6 = compositeDecoder.decodeNullableSerializableElement(descriptor, 6, String.serializer(), decoded6)
                        seen = seen or 0x40
                    }
                    7 -> {
                        decoded7 = compositeDecoder.decodeDoubleElement(descriptor, 7)
                        seen = seen or 0x80
                    }
                    8 -> {
                        decoded8 = compositeDecoder.decodeDoubleElement(descriptor, 8)
                        seen = seen or 0x100
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        compositeDecoder.endStructure(descriptor)
        // Arguments follow descriptor order after seen: error, transactionId, paymentState, the
        // four optional service fields, then amount and commission.
        return PaymentResultResponseRaw(
            seen,
            decoded0,
            decoded1,
            decoded2,
            decoded3,
            decoded4,
            decoded5,
            decoded6,
            decoded7,
            decoded8,
            null,
        )
    }
}
