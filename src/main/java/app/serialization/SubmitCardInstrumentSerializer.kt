/*
 * Writes and reads SubmitCardInstrument through kotlinx.serialization using a hand-built
 * descriptor of six elements, whose index order ties the descriptor, childSerializers, serialize
 * and deserialize together. Encoding writes every element by index. Decoding either reads the
 * elements in fixed order or walks the indices the format reports, and records each one in a bit
 * mask. It then rejects input that lacks any of the first five elements and picks the constructor
 * call by whether isSaveCard arrived.
 */
package app.serialization

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import ua.bridera.sdk.data.model.payment.SubmitCardInstrument

@OptIn(InternalSerializationApi::class)
object SubmitCardInstrumentSerializer : GeneratedSerializer<SubmitCardInstrument> {
    /**
     * Element indices 0 to 5 follow this order; only isSaveCard is optional and nullable, so it
     * may be absent or null in the input.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("ua.bridera.sdk.data.model.payment.SubmitCardInstrument") {
            element("instrumentId", Int.serializer().descriptor, isOptional = false)
            element("instrumentType", String.serializer().descriptor, isOptional = false)
            element("pan", String.serializer().descriptor, isOptional = false)
            element("expire", String.serializer().descriptor, isOptional = false)
            element("cvv", String.serializer().descriptor, isOptional = false)
            element("isSaveCard", Boolean.serializer().nullable.descriptor, isOptional = true)
        }

    /**
     * Lists the element serializers in the same order as the descriptor, with isSaveCard nullable
     * to match element 5.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        Int.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
        Boolean.serializer().nullable
    )

    override fun serialize(
        encoder: Encoder,
        value: SubmitCardInstrument
    ) {
        encoder.encodeStructure(descriptor) {
            encodeIntElement(descriptor, 0, value.instrumentId)
            encodeStringElement(descriptor, 1, value.instrumentType)
            encodeStringElement(descriptor, 2, value.pan)
            encodeStringElement(descriptor, 3, value.expire)
            encodeStringElement(descriptor, 4, value.cvv)
            // isSaveCard goes through the nullable path, so a null value is handed to the encoder
            // as null rather than needing a Boolean.
            encodeNullableSerializableElement(descriptor, 5, Boolean.serializer(), value.isSaveCard)
        }
    }

    override fun deserialize(decoder: Decoder): SubmitCardInstrument {
        return decoder.decodeStructure(descriptor) {
            // Zero is only a placeholder: the mask check below throws before construction unless
            // index 0 was decoded.
            var instrumentId: Int = 0
            var instrumentType: String? = null
            var pan: String? = null
            var expire: String? = null
            var cvv: String? = null
            var isSaveCard: Boolean? = null
            // One bit per element that was present in the input
            var seen = 0
            // When the decoder reports sequential mode, all six elements arrive in descriptor
            // order, so each is read once and the mask is set to 0x3F, all six bits.
            if (decodeSequentially()) {
                instrumentId = decodeIntElement(descriptor, 0)
                instrumentType = decodeStringElement(descriptor, 1)
                pan = decodeStringElement(descriptor, 2)
                expire = decodeStringElement(descriptor, 3)
                cvv = decodeStringElement(descriptor, 4)
                isSaveCard = decodeNullableSerializableElement(descriptor, 5, Boolean.serializer(), isSaveCard)
                seen = 0x3F
            } else {
                // Otherwise elements come in any order until DECODE_DONE; a repeated index
                // overwrites the earlier value, and any index outside 0 to 5 throws
                // UnknownFieldException.
                loop@while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@loop
                        0 -> {
                            instrumentId = decodeIntElement(descriptor, 0)
                            seen = seen or 0x1
                        }
                        1 -> {
                            instrumentType = decodeStringElement(descriptor, 1)
                            seen = seen or 0x2
                        }
                        2 -> {
                            pan = decodeStringElement(descriptor, 2)
                            seen = seen or 0x4
                        }
                        3 -> {
                            expire = decodeStringElement(descriptor, 3)
                            seen = seen or 0x8
                        }
                        4 -> {
                            cvv = decodeStringElement(descriptor, 4)
                            seen = seen or 0x10
                        }
                        5 -> {
                            isSaveCard = decodeNullableSerializableElement(descriptor, 5, Boolean.serializer(), isSaveCard)
                            seen = seen or 0x20
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // 0x1F covers bits 0 to 4, the required fields; for example seen = 0x1B lacks bit 0x4,
            // so the exception names pan as missing.
            if ((seen and 0x1F) != 0x1F) {
                throwMissingFieldException(seen, 0x1F, descriptor)
            }
            // An absent optional field keeps the class default
            if ((seen and 0x20) != 0) {
                // The !! operators hold because each of these bits is set only after its string
                // was assigned.
                SubmitCardInstrument(
                    instrumentId = instrumentId,
                    instrumentType = instrumentType!!,
                    pan = pan!!,
                    expire = expire!!,
                    cvv = cvv!!,
                    isSaveCard = isSaveCard
                )
            } else {
                SubmitCardInstrument(
                    instrumentId = instrumentId,
                    instrumentType = instrumentType!!,
                    pan = pan!!,
                    expire = expire!!,
                    cvv = cvv!!
                )
            }
        }
    }
}
