/*
 * Converts PaymentRequestRaw to and from any kotlinx.serialization format as a structure of three
 * elements: userPaymentInstrument, browserInfo and resultUrl. The descriptor fixes each element's
 * name, index and optional flag, and childSerializers lists a serializer per index in that same
 * order. Writing goes through PaymentRequestRaw.write$Self inside one beginStructure/endStructure
 * pair. Reading collects values into locals plus a bit mask and hands both to the
 * PaymentRequestRaw constructor.
 */
package app.serialization

import app.hashing.BrowserInfoSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import ua.bridera.sdk.data.model.BrowserInfo
import ua.bridera.sdk.data.model.payment.PaymentRequestRaw
import ua.bridera.sdk.data.model.payment.SubmitPaymentInstrument

object PaymentRequestRawSerializer : GeneratedSerializer<PaymentRequestRaw> {
    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "ua.bridera.sdk.data.model.payment.PaymentRequestRaw",
            this,
            3,
        ).apply {
            // Index order here (0, 1, 2) must match childSerializers, the decode branches and the
            // seen bits 1, 2 and 4; only resultUrl is marked optional, so it is the only element
            // allowed to be absent.
            addElement("userPaymentInstrument", false)
            addElement("browserInfo", false)
            addElement("resultUrl", true)
        }

    /**
     * Element 0 reuses the serializer PaymentRequestRaw holds at index 0, so it follows that
     * type's first property; resultUrl uses the non-null String serializer even though the element
     * is optional.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            PaymentRequestRaw.childSerializers()[0],
            BrowserInfoSerializer,
            String.serializer(),
        )

    override fun serialize(
        encoder: Encoder,
        value: PaymentRequestRaw,
    ) {
        val compositeOutput = encoder.beginStructure(descriptor)
        PaymentRequestRaw.`write$Self`(value, compositeOutput, descriptor)
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): PaymentRequestRaw {
        val compositeDecoder = decoder.beginStructure(descriptor)
        val childSerializers = PaymentRequestRaw.childSerializers()
        var decoded0: SubmitPaymentInstrument? = null
        var decoded1: BrowserInfo? = null
        var decoded2: String? = null
        // Bit mask of the elements read; the constructor checks the required ones and fills in defaults
        var seen = 0
        var done = false

        // A format answering true delivers all three elements in declaration order, so each is
        // read once without asking for indexes.
        if (compositeDecoder.decodeSequentially()) {
            decoded0 = compositeDecoder
                .decodeSerializableElement(descriptor, 0, childSerializers[0] as KSerializer<SubmitPaymentInstrument>, decoded0)
            decoded1 = compositeDecoder
                .decodeSerializableElement(descriptor, 1, BrowserInfoSerializer, decoded1)
            decoded2 = compositeDecoder.decodeStringElement(descriptor, 2)
            // 7 is binary 111, the bits for indexes 0, 1 and 2, meaning every element was read.
            seen = 7
        } else {
            while (!done) {
                // Elements may arrive in any order or be missing, and each branch sets only its
                // own bit: input with just userPaymentInstrument and resultUrl ends with seen = 1
                // or 4 = 5, leaving browserInfo's bit 2 clear. A repeated element runs its branch
                // again, and the later value replaces the earlier one.
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> done = true
                    0 -> {
                        decoded0 = compositeDecoder
                            .decodeSerializableElement(descriptor, 0, childSerializers[0] as KSerializer<SubmitPaymentInstrument>, decoded0)
                        seen = seen or 1
                    }
                    1 -> {
                        decoded1 = compositeDecoder
                            .decodeSerializableElement(descriptor, 1, BrowserInfoSerializer, decoded1)
                        seen = seen or 2
                    }
                    2 -> {
                        decoded2 = compositeDecoder.decodeStringElement(descriptor, 2)
                        seen = seen or 4
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        compositeDecoder.endStructure(descriptor)
        // Variables for elements that never appeared are still null here; seen tells the
        // constructor which ones they are.
        return PaymentRequestRaw(seen, decoded0, decoded1, decoded2, null)
    }
}
