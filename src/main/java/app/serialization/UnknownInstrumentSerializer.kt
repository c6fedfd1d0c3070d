/*
 * Reads and writes UnknownInstrument values as a two-element structure: an Int id at index 0 and a
 * String type at index 1. Writing opens the structure, lets the model's own write$Self emit the
 * elements and then closes it. Reading collects the elements into locals, notes in a bit mask
 * which ones arrived, and passes the mask and the values to the model constructor.
 */
package app.serialization

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import ua.bridera.sdk.data.model.payment.UnknownInstrument

/**
 * Сериализатор для [UnknownInstrument].
 */
@OptIn(InternalSerializationApi::class)
object UnknownInstrumentSerializer : GeneratedSerializer<UnknownInstrument> {

    /**
     * The element order here sets indices 0 and 1 in deserialize and the order of
     * childSerializers, so reordering one without the others makes the decoder read fields into
     * the wrong slots.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "ua.bridera.sdk.data.model.payment.UnknownInstrument",
    ) {
        element<Int>("instrumentId")
        element<String>("instrumentType")
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Int.serializer(),
        String.serializer(),
    )

    override fun serialize(encoder: Encoder, value: UnknownInstrument) {
        val composite = encoder.beginStructure(descriptor)
        UnknownInstrument.`write$Self`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): UnknownInstrument {
        val composite = decoder.beginStructure(descriptor)
        // Bit i is set once element i is decoded. For example, input carrying only instrumentType
        // leaves the mask at 0b10 and instrumentId at 0.
        var seenFlags = 0
        var instrumentId = 0
        var instrumentType: String? = null
        // A format that reports sequential decoding supplies every element in descriptor order, so
        // both elements are read directly and the mask is set to 0b11 without the index loop.
        if (composite.decodeSequentially()) {
            instrumentId = composite.decodeIntElement(descriptor, 0)
            instrumentType = composite.decodeStringElement(descriptor, 1)
            seenFlags = 0b11
        } else {
            var done = false
            while (!done) {
                // decodeElementIndex yields the index of the next element present or DECODE_DONE;
                // any index other than 0 or 1 throws UnknownFieldException.
                val pos = composite.decodeElementIndex(descriptor)
                when (pos) {
                    CompositeDecoder.DECODE_DONE -> done = true
                    0 -> {
                        instrumentId = composite.decodeIntElement(descriptor, 0)
                        seenFlags = seenFlags or 0b01
                    }
                    1 -> {
                        instrumentType = composite.decodeStringElement(descriptor, 1)
                        seenFlags = seenFlags or 0b10
                    }
                    else -> throw UnknownFieldException(pos)
                }
            }
        }
        composite.endStructure(descriptor)
        // The mask is passed first and a trailing null last, around the two values in descriptor
        // order.
        return UnknownInstrument(
            seenFlags,
            instrumentId,
            instrumentType,
            null,
        )
    }
}
