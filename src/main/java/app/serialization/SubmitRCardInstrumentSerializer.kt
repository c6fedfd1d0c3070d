/*
 * Writes and reads SubmitRCardInstrument through kotlinx.serialization with three elements, of
 * which cvv is nullable but still required. Decoding tracks each element in a bit mask, in either
 * sequential or index-driven mode, and throws when any of the three is absent. As a result, a cvv
 * key that is present with a null value is accepted, while a missing cvv key is not.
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
import ua.bridera.sdk.data.model.payment.SubmitRCardInstrument

@OptIn(InternalSerializationApi::class)
object SubmitRCardInstrumentSerializer : GeneratedSerializer<SubmitRCardInstrument> {
    /**
     * cvv uses the nullable String descriptor yet isOptional = false: the key must appear, though
     * its value may be null.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("ua.bridera.sdk.data.model.payment.SubmitRCardInstrument") {
            element("instrumentId", Int.serializer().descriptor, isOptional = false)
            element("instrumentType", String.serializer().descriptor, isOptional = false)
            element("cvv", String.serializer().nullable.descriptor, isOptional = false)
        }

    /**
     * Kept in descriptor order; the third entry is nullable to match cvv.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        Int.serializer(),
        String.serializer(),
        String.serializer().nullable
    )

    override fun serialize(
        encoder: Encoder,
        value: SubmitRCardInstrument
    ) {
        encoder.encodeStructure(descriptor) {
            encodeIntElement(descriptor, 0, value.instrumentId)
            encodeStringElement(descriptor, 1, value.instrumentType)
            // cvv goes through the nullable path, so a null value is written as null.
            encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.cvv)
        }
    }

    override fun deserialize(decoder: Decoder): SubmitRCardInstrument {
        return decoder.decodeStructure(descriptor) {
            var instrumentId: Int = 0
            var instrumentType: String? = null
            var cvv: String? = null
            // One bit per element that was present in the input
            var seen = 0
            // In sequential mode all three elements come in order, so the mask becomes 0x7
            // directly.
            if (decodeSequentially()) {
                instrumentId = decodeIntElement(descriptor, 0)
                instrumentType = decodeStringElement(descriptor, 1)
                cvv = decodeNullableSerializableElement(descriptor, 2, String.serializer(), cvv)
                seen = 0x7
            } else {
                // Out-of-order input is read until DECODE_DONE; repeated indices overwrite, and
                // any other index throws UnknownFieldException.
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
                            cvv = decodeNullableSerializableElement(descriptor, 2, String.serializer(), cvv)
                            seen = seen or 0x4
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // Bit 0x4 counts cvv even when its value was null; for example, instrumentId and
            // instrumentType alone give seen = 0x3, and the exception reports cvv as missing.
            if ((seen and 0x7) != 0x7) {
                throwMissingFieldException(seen, 0x7, descriptor)
            }
            // cvv is passed without !!, since null is a valid value here, while instrumentType is
            // non-null once bit 0x2 is set.
            SubmitRCardInstrument(
                instrumentId = instrumentId,
                instrumentType = instrumentType!!,
                cvv = cvv
            )
        }
    }
}
