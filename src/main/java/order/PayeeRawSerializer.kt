/*
 * Converts PayeeRaw to and from a kotlinx.serialization format with three elements: id and name as
 * nullable strings, and bank through BankRawSerializer. serialize places the model's `write$Self`
 * call between beginStructure and endStructure. deserialize fills one local per element, sets bits
 * 0 to 2 in the mask, and passes the mask and locals to the model's constructor.
 */
package order

import kotlinx.serialization.InternalSerializationApi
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

import ua.bridera.sdk.data.model.createOrder.BankRaw
import ua.bridera.sdk.data.model.createOrder.PayeeRaw

/**
 * GeneratedSerializer and PluginGeneratedSerialDescriptor are part of the library's internal
 * serialization API, so using them needs this opt-in.
 */
@OptIn(InternalSerializationApi::class)
object PayeeRawSerializer : GeneratedSerializer<PayeeRaw> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "ua.bridera.sdk.data.model.createOrder.PayeeRaw",
        generatedSerializer = this,
        elementsCount = 3,
    ).apply {
        // All three keys are declared non-optional while their serializers accept null, so a key
        // that is present may still carry null.
        addElement("id", isOptional = false)
        addElement("name", isOptional = false)
        addElement("bank", isOptional = false)
    }

    /**
     * The order here must match the descriptor: two nullable strings, then the nullable bank
     * serializer at index 2.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer().nullable,
            String.serializer().nullable,
            BankRawSerializer.nullable,
        )
    }

    override fun serialize(encoder: Encoder, value: PayeeRaw) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        PayeeRaw.`write$Self`(value, output, serialDesc)
        output.endStructure(serialDesc)
    }

    override fun deserialize(decoder: Decoder): PayeeRaw {
        val serialDesc = descriptor
        var bitMask0 = 0
        var local0: String? = null
        var local1: String? = null
        var local2: BankRaw? = null
        var markNotDone = true
        val input = decoder.beginStructure(serialDesc)
        
        // The sequential path reads id, name and bank in that order and sets the mask to 0b111.
        if (input.decodeSequentially()) {
            local0 = input.decodeNullableSerializableElement(serialDesc, 0, String.serializer(), local0)
            bitMask0 = bitMask0 or 0b1
            local1 = input.decodeNullableSerializableElement(serialDesc, 1, String.serializer(), local1)
            bitMask0 = bitMask0 or 0b10
            local2 = input.decodeNullableSerializableElement(serialDesc, 2, BankRawSerializer, local2)
            bitMask0 = bitMask0 or 0b100
        } else while (markNotDone) {
            // Keys may arrive in any order. For example, only bank and id gives mask 0b101, which
            // is 5, with name left null. An index outside 0 to 2 throws UnknownFieldException.
            when (val index = input.decodeElementIndex(serialDesc)) {
            CompositeDecoder.DECODE_DONE -> markNotDone = false
            0 -> {
                local0 = input.decodeNullableSerializableElement(serialDesc, 0, String.serializer(), local0)
                bitMask0 = bitMask0 or 0b1
            }
            1 -> {
                local1 = input.decodeNullableSerializableElement(serialDesc, 1, String.serializer(), local1)
                bitMask0 = bitMask0 or 0b10
            }
            2 -> {
                local2 = input.decodeNullableSerializableElement(serialDesc, 2, BankRawSerializer, local2)
                bitMask0 = bitMask0 or 0b100
            }
            else -> throw UnknownFieldException(index)
        }
        }
        
        input.endStructure(serialDesc)
        // bank is passed on exactly as BankRawSerializer decoded it, or as null if it was absent
        // or an explicit null.
        return PayeeRaw(bitMask0, local0, local1, local2, null)
    }
}
