/*
 * Converts AdditionalParams to and from any kotlinx.serialization format as a structure with one
 * optional, nullable string element, PublicKey. Writing hands the fields to the model's own
 * write$Self routine between beginStructure and endStructure. Reading collects the value and a bit
 * mask of which element was seen, then passes both to the model's mask-taking constructor.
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
import kotlinx.serialization.internal.StringSerializer
import ua.bridera.sdk.data.model.createOrder.AdditionalParams

object AdditionalParamsSerializer: GeneratedSerializer<AdditionalParams> {
    /**
     * The count 1 must equal the number of addElement calls. The true flag marks PublicKey as
     * optional, so the input may omit it.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ua.bridera.sdk.data.model.createOrder.AdditionalParams", this, 1).apply {
        addElement("PublicKey", true)
    }

    /**
     * Entries follow element index order. Index 0 is a nullable string, so an explicit null is
     * accepted as well as a string.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            StringSerializer.nullable,
    )

    override fun serialize(encoder: Encoder, value: AdditionalParams) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        AdditionalParams.`write$Self`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): AdditionalParams {
        var bitMask0 = 0
        var local0: String? = null
        val input = decoder.beginStructure(descriptor)
        // Sequential formats supply every element in index order, so the single field is read
        // directly and its bit is set without a loop.
        if (input.decodeSequentially()) {
            local0 = input.decodeNullableSerializableElement(descriptor, 0, StringSerializer, local0)
            bitMask0 = 1
        } else {
            var endOfInput = false
            while (!endOfInput) {
                val idx = input.decodeElementIndex(descriptor)
                when (idx) {
                    CompositeDecoder.DECODE_DONE -> endOfInput = true

                    // A repeated key is decoded again and the later value replaces local0, while
                    // the bit stays 1.
                    0 -> {
                        local0 = input.decodeNullableSerializableElement(descriptor, 0, StringSerializer, local0)
                        bitMask0 = bitMask0 or 1
                    }

                    else -> throw UnknownFieldException(idx)
                }
            }
        }
        input.endStructure(descriptor)
        // bitMask0 is 0 when PublicKey was absent and 1 when it was read, even if the value read
        // was null.
        return AdditionalParams(bitMask0, local0)
    }
}
