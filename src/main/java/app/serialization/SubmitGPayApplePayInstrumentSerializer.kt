/*
 * Writes and reads SubmitGPayApplePayInstrument through kotlinx.serialization with a three-element
 * descriptor whose elements instrumentId, instrumentType and token are all required. Encoding
 * writes the elements by index. Decoding reads them in order or by reported index and marks each
 * one in a bit mask. It throws when any element is missing, so the constructor always gets all
 * three.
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
import ua.bridera.sdk.data.model.payment.SubmitGPayApplePayInstrument

@OptIn(InternalSerializationApi::class)
object SubmitGPayApplePayInstrumentSerializer : GeneratedSerializer<SubmitGPayApplePayInstrument> {
    /**
     * Element order fixes the indices 0, 1 and 2 that serialize and deserialize use; reordering
     * here without changing those calls would put values under the wrong fields.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("ua.bridera.sdk.data.model.payment.SubmitGPayApplePayInstrument") {
            element("instrumentId", Int.serializer().descriptor, isOptional = false)
            element("instrumentType", String.serializer().descriptor, isOptional = false)
            element("token", String.serializer().descriptor, isOptional = false)
        }

    /**
     * Same order and types as the descriptor elements.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        Int.serializer(),
        String.serializer(),
        String.serializer()
    )

    override fun serialize(
        encoder: Encoder,
        value: SubmitGPayApplePayInstrument
    ) {
        encoder.encodeStructure(descriptor) {
            encodeIntElement(descriptor, 0, value.instrumentId)
            encodeStringElement(descriptor, 1, value.instrumentType)
            encodeStringElement(descriptor, 2, value.token)
        }
    }

    override fun deserialize(decoder: Decoder): SubmitGPayApplePayInstrument {
        return decoder.decodeStructure(descriptor) {
            // The 0 is replaced before use, since the mask check throws unless index 0 was read.
            var instrumentId: Int = 0
            var instrumentType: String? = null
            var token: String? = null
            // One bit per element that was present in the input
            var seen = 0
            // Sequential mode means the format delivers all three elements in order, so the mask
            // is set to 0x7 at once.
            if (decodeSequentially()) {
                instrumentId = decodeIntElement(descriptor, 0)
                instrumentType = decodeStringElement(descriptor, 1)
                token = decodeStringElement(descriptor, 2)
                seen = 0x7
            } else {
                // Elements may arrive in any order; a repeated one overwrites the earlier value,
                // and any other index throws UnknownFieldException.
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
                            token = decodeStringElement(descriptor, 2)
                            seen = seen or 0x4
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // 0x7 requires bits 0 to 2; input with only instrumentId and token gives seen = 0x5,
            // and the exception reports instrumentType as missing.
            if ((seen and 0x7) != 0x7) {
                throwMissingFieldException(seen, 0x7, descriptor)
            }
            // Both !! hold, as bits 0x2 and 0x4 are only set after their strings were assigned.
            SubmitGPayApplePayInstrument(
                instrumentId = instrumentId,
                instrumentType = instrumentType!!,
                token = token!!
            )
        }
    }
}
