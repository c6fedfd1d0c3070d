/*
 * Converts BankingDetails to and from a three-element structure of payee, payer and narrative.
 * Each nested object is handled by the shared instance of its own serializer. PayeeSerializer in
 * turn reaches BankSerializer, so decoding one BankingDetails walks the whole Payee, Bank, Payer
 * and Narrative tree. The descriptor's element order is the index contract shared by
 * childSerializers and both decoding paths. The seen-elements bitmask from deserialize goes to the
 * BankingDetails constructor together with the three values.
 */
package payment

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import ua.bridera.sdk.domain.model.createOrder.BankingDetails
import ua.bridera.sdk.domain.model.createOrder.Narrative
import ua.bridera.sdk.domain.model.createOrder.Payee
import ua.bridera.sdk.domain.model.createOrder.Payer

class BankingDetailsSerializer : GeneratedSerializer<BankingDetails> {
    override val descriptor: SerialDescriptor
        get() = _descriptor

    companion object {
        val instance: BankingDetailsSerializer = BankingDetailsSerializer()

        /**
         * This is declared after instance so the serializer already exists when the descriptor
         * takes it. Index 0 is payee, 1 is payer and 2 is narrative, and those indices must match
         * the when branches below.
         */
        private val `_descriptor`: SerialDescriptor = PluginGeneratedSerialDescriptor("ua.bridera.sdk.domain.model.createOrder.BankingDetails", instance, 3).apply {
          addElement("payee", isOptional = false)
          addElement("payer", isOptional = false)
          addElement("narrative", isOptional = false)
        }
    }

    /**
     * Each entry wraps another serializer's instance as nullable, in payee, payer, narrative
     * order. Changing a nested serializer here without changing deserialize would make the two
     * disagree.
     */
    @Suppress("DEPRECATION", "DEPRECATION_ERROR")
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        PayeeSerializer.instance.nullable,
        PayerSerializer.instance.nullable,
        NarrativeSerializer.instance.nullable
    )

    override fun serialize(encoder: Encoder, value: BankingDetails) {
        val composite = encoder.beginStructure(descriptor)
        // Element writing is left to BankingDetails itself. beginStructure must come before it and
        // endStructure must close it, so the format sees one complete object.
        BankingDetails.`write$Self$composeApp_release`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }

    @Suppress("DEPRECATION", "DEPRECATION_ERROR")
    override fun deserialize(decoder: Decoder): BankingDetails {
        var `field$payee`: Payee? = null
        var `field$payer`: Payer? = null
        var `field$narrative`: Narrative? = null
        var bitField0: Int = 0

        val composite = decoder.beginStructure(descriptor)
        // In sequential mode all three nested objects are read in order, and the mask becomes
        // 0b111 = 7.
        if (composite.decodeSequentially()) {
            bitField0 = bitField0 or (0b1 shl 0)
            `field$payee` = composite.decodeNullableSerializableElement(descriptor, 0, PayeeSerializer.instance, `field$payee`)
            bitField0 = bitField0 or (0b1 shl 1)
            `field$payer` = composite.decodeNullableSerializableElement(descriptor, 1, PayerSerializer.instance, `field$payer`)
            bitField0 = bitField0 or (0b1 shl 2)
            `field$narrative` = composite.decodeNullableSerializableElement(descriptor, 2, NarrativeSerializer.instance, `field$narrative`)
        } else {
            while (true) {
                // Keyed formats return indices in input order. For input holding only payer, the
                // loop sets bit 1 and ends with mask 0b010 = 2, leaving payee and narrative null.
                val index = composite.decodeElementIndex(descriptor)
                when (index) {
                    0 -> {
                        bitField0 = bitField0 or (0b1 shl 0)
                        `field$payee` = composite.decodeNullableSerializableElement(descriptor, 0, PayeeSerializer.instance, `field$payee`)
                    }
                    1 -> {
                        bitField0 = bitField0 or (0b1 shl 1)
                        `field$payer` = composite.decodeNullableSerializableElement(descriptor, 1, PayerSerializer.instance, `field$payer`)
                    }
                    2 -> {
                        bitField0 = bitField0 or (0b1 shl 2)
                        `field$narrative` = composite.decodeNullableSerializableElement(descriptor, 2, NarrativeSerializer.instance, `field$narrative`)
                    }
                    // Decoding stops only here. An index outside 0 to 2 throws
                    // UnknownFieldException.
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Both paths reach this point, so the structure is closed before the object is built.
        composite.endStructure(descriptor)

        // The generated constructor checks the seen-fields mask for missing required fields
        return BankingDetails(
            bitField0,
            `field$payee`,
            `field$payer`,
            `field$narrative`,
            null
        )
    }
}
