/*
 * Writes and reads SubmitStoredCardInstrument through kotlinx.serialization with five required
 * elements and no optional ones. Serialize writes them by index. Deserialize reads them in order
 * when the decoder allows and otherwise by reported index, recording each one in a bit mask. It
 * throws a missing-field error unless all five bits are set, after which every value is non-null.
 */
package app.serialization

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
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
import ua.bridera.sdk.data.model.payment.SubmitStoredCardInstrument

@OptIn(InternalSerializationApi::class)
object SubmitStoredCardInstrumentSerializer : GeneratedSerializer<SubmitStoredCardInstrument> {
    /**
     * The order here fixes indices 0 to 4 used by serialize and deserialize; all five elements are
     * required and non-null.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("ua.bridera.sdk.data.model.payment.SubmitStoredCardInstrument") {
            element("instrumentId", Int.serializer().descriptor, isOptional = false)
            element("instrumentType", String.serializer().descriptor, isOptional = false)
            element("cardGuid", String.serializer().descriptor, isOptional = false)
            element("expire", String.serializer().descriptor, isOptional = false)
            element("cvv", String.serializer().descriptor, isOptional = false)
        }

    /**
     * Same order and types as the descriptor, with five entries for the five elements.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        Int.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer()
    )

    override fun serialize(
        encoder: Encoder,
        value: SubmitStoredCardInstrument
    ) {
        // Each element is written in index order; there is no nullable or optional element to
        // skip.
        encoder.encodeStructure(descriptor) {
            encodeIntElement(descriptor, 0, value.instrumentId)
            encodeStringElement(descriptor, 1, value.instrumentType)
            encodeStringElement(descriptor, 2, value.cardGuid)
            encodeStringElement(descriptor, 3, value.expire)
            encodeStringElement(descriptor, 4, value.cvv)
        }
    }

    override fun deserialize(decoder: Decoder): SubmitStoredCardInstrument {
        return decoder.decodeStructure(descriptor) {
            // 0 is a placeholder; the check below throws before construction unless index 0 was
            // decoded.
            var instrumentId: Int = 0
            var instrumentType: String? = null
            var cardGuid: String? = null
            var expire: String? = null
            var cvv: String? = null
            // One bit per element that was present in the input
            var seen = 0
            // Sequential mode gives all five elements in descriptor order, so 0x1F marks every bit
            // at once.
            if (decodeSequentially()) {
                instrumentId = decodeIntElement(descriptor, 0)
                instrumentType = decodeStringElement(descriptor, 1)
                cardGuid = decodeStringElement(descriptor, 2)
                expire = decodeStringElement(descriptor, 3)
                cvv = decodeStringElement(descriptor, 4)
                seen = 0x1F
            } else {
                // In keyed mode elements can come in any order until DECODE_DONE; a repeated key
                // overwrites the earlier value, and any index outside 0 to 4 throws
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
                            cardGuid = decodeStringElement(descriptor, 2)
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
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // 0x1F is bits 0 to 4; if cardGuid and cvv are absent, seen is 0x0B, so the exception
            // names both of them.
            if ((seen and 0x1F) != 0x1F) {
                throwMissingFieldException(seen, 0x1F, descriptor)
            }
            // Each !! holds because its bit is set only after that string was assigned.
            SubmitStoredCardInstrument(
                instrumentId = instrumentId,
                instrumentType = instrumentType!!,
                cardGuid = cardGuid!!,
                expire = expire!!,
                cvv = cvv!!
            )
        }
    }
}
