/*
 * Encodes and decodes BankingDetailsRaw as a structure of three nested, nullable objects: payee,
 * payer and narrative. Each element goes through its own serializer object, so this object only
 * frames the structure and tracks which elements arrived. Writing goes through
 * BankingDetailsRaw.write$Self between beginStructure and endStructure. Reading builds a three-bit
 * presence mask and passes it, with the decoded parts, to the model's mask-taking constructor.
 */
package order

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import ua.bridera.sdk.data.model.createOrder.BankingDetailsRaw
import ua.bridera.sdk.data.model.createOrder.NarrativeRaw
import ua.bridera.sdk.data.model.createOrder.PayeeRaw
import ua.bridera.sdk.data.model.createOrder.PayerRaw

object BankingDetailsRawSerializer: GeneratedSerializer<BankingDetailsRaw> {
    /**
     * There are three elements, and all are flagged as required. The names given here are the keys
     * read and written by the format.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ua.bridera.sdk.data.model.createOrder.BankingDetailsRaw", this, 3).apply {
        addElement("payee", false)
        addElement("payer", false)
        addElement("narrative", false)
    }

    /**
     * The nested serializers are wrapped as nullable, so an explicit null in the input decodes to
     * a null part. Their order must match the descriptor's indices.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            PayeeRawSerializer.nullable,
            PayerRawSerializer.nullable,
            NarrativeRawSerializer.nullable,
    )

    override fun serialize(encoder: Encoder, value: BankingDetailsRaw) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        BankingDetailsRaw.`write$Self`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): BankingDetailsRaw {
        var bitMask0 = 0
        var local0: PayeeRaw? = null
        var local1: PayerRaw? = null
        var local2: NarrativeRaw? = null
        val input = decoder.beginStructure(descriptor)
        // In the sequential case the mask is set to 7 outright, because each of the three elements
        // is read in turn.
        if (input.decodeSequentially()) {
            local0 = input.decodeNullableSerializableElement(descriptor, 0, PayeeRawSerializer, local0)
            local1 = input.decodeNullableSerializableElement(descriptor, 1, PayerRawSerializer, local1)
            local2 = input.decodeNullableSerializableElement(descriptor, 2, NarrativeRawSerializer, local2)
            bitMask0 = 7
        } else {
            var endOfInput = false
            while (!endOfInput) {
                // Any index other than 0 to 2 or DECODE_DONE ends decoding with an
                // UnknownFieldException.
                val idx = input.decodeElementIndex(descriptor)
                when (idx) {
                    CompositeDecoder.DECODE_DONE -> endOfInput = true

                    0 -> {
                        // The earlier local is passed as the previous value, so a repeated payee
                        // key is decoded again and its result is kept.
                        local0 = input.decodeNullableSerializableElement(descriptor, 0, PayeeRawSerializer, local0)
                        bitMask0 = bitMask0 or 1
                    }

                    1 -> {
                        local1 = input.decodeNullableSerializableElement(descriptor, 1, PayerRawSerializer, local1)
                        bitMask0 = bitMask0 or 2
                    }

                    2 -> {
                        // Bit 4 marks narrative, so the three bits 1, 2 and 4 never overlap and
                        // can be combined freely.
                        local2 = input.decodeNullableSerializableElement(descriptor, 2, NarrativeRawSerializer, local2)
                        bitMask0 = bitMask0 or 4
                    }

                    else -> throw UnknownFieldException(idx)
                }
            }
        }
        // endStructure must run before the object is built, so the decoder finishes this structure
        // before control returns to the caller.
        input.endStructure(descriptor)
        // Example: input with only payer and narrative gives 2 or 4 = 6, and local0 is still null.
        return BankingDetailsRaw(bitMask0, local0, local1, local2)
    }
}
