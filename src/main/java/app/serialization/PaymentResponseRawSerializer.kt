/*
 * Converts PaymentResponseRaw to and from any kotlinx.serialization format as a structure of seven
 * elements, every one optional. The first element is an ErrorModel and the other six are strings,
 * all nullable. The descriptor, childSerializers, the decode branches and the bit values in seen
 * all use the same index order. Serialization is handed to PaymentResponseRaw.write$Self inside an
 * open structure. Deserialization fills one local per element and passes the locals and the mask
 * to the PaymentResponseRaw constructor.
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
import ua.bridera.sdk.data.model.payment.PaymentResponseRaw
import ua.bridera.sdk.domain.model.error.ErrorModel

object PaymentResponseRawSerializer : GeneratedSerializer<PaymentResponseRaw> {
    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "ua.bridera.sdk.data.model.payment.PaymentResponseRaw",
            this,
            7,
        ).apply {
            // All seven elements are marked optional, so an empty object is valid input, and the
            // decoder is not required to supply any of them.
            addElement("error", true)
            addElement("actionType", true)
            addElement("action", true)
            addElement("status", true)
            addElement("actionContent", true)
            addElement("alternativeRedirectUrl", true)
            addElement("actionConfirm", true)
        }

    /**
     * Each entry is wrapped with nullable, so an explicit null and a missing element both leave
     * the property without a value; index 0 is ErrorModelSerializer, and indexes 1 to 6 are
     * String.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            ErrorModelSerializer.nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
        )

    override fun serialize(
        encoder: Encoder,
        value: PaymentResponseRaw,
    ) {
        val compositeOutput = encoder.beginStructure(descriptor)
        PaymentResponseRaw.`write$Self`(value, compositeOutput, descriptor)
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): PaymentResponseRaw {
        // The structure opened here is closed by endStructure on both the sequential and the
        // indexed paths, before the object is built.
        val compositeDecoder = decoder.beginStructure(descriptor)
        var decoded0: ErrorModel? = null
        var decoded1: String? = null
        var decoded2: String? = null
        var decoded3: String? = null
        var decoded4: String? = null
        var decoded5: String? = null
        var decoded6: String? = null
        // Bit mask of the elements read; the constructor fills in defaults for the missing ones
        var seen = 0
        var done = false

        // When the format promises in-order, complete input, all seven are read directly;
        // decodeNullableSerializableElement handles null itself, so the plain ErrorModel and
        // String serializers are enough.
        if (compositeDecoder.decodeSequentially()) {
            decoded0 = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, ErrorModelSerializer, decoded0)
            decoded1 = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), decoded1)
            decoded2 = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, String.serializer(), decoded2)
            decoded3 = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, String.serializer(), decoded3)
            decoded4 = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, String.serializer(), decoded4)
            decoded5 = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, String.serializer(), decoded5)
            decoded6 = compositeDecoder.decodeNullableSerializableElement(descriptor, 6, String.serializer(), decoded6)
            // 127 is 0x7F, seven set bits, one for each of indexes 0 through 6.
            seen = 127
        } else {
            // Repeats until DECODE_DONE; any index outside 0 to 6 stops decoding with
            // UnknownFieldException.
            while (!done) {
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> done = true
                    // Each index sets bit 1 shl index, so input with only action and status gives
                    // seen = 4 or 0x8 = 12, and the constructor receives null for the other five
                    // variables. An element seen twice keeps the later value.
                    0 -> {
                        decoded0 = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, ErrorModelSerializer, decoded0)
                        seen = seen or 1
                    }
                    1 -> {
                        decoded1 = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), decoded1)
                        seen = seen or 2
                    }
                    2 -> {
                        decoded2 = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, String.serializer(), decoded2)
                        seen = seen or 4
                    }
                    3 -> {
                        decoded3 = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, String.serializer(), decoded3)
                        seen = seen or 0x8
                    }
                    4 -> {
                        decoded4 = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, String.serializer(), decoded4)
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
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        compositeDecoder.endStructure(descriptor)
        // Missing elements reach the constructor as null, and their clear bits in seen mark them
        // as absent.
        return PaymentResponseRaw(seen, decoded0, decoded1, decoded2, decoded3, decoded4, decoded5, decoded6, null)
    }
}
