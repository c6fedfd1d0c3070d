/*
 * Reads and writes StoredCard as a structure of three optional, nullable string elements: cardPan,
 * cardGuid and cardExpire. serialize brackets StoredCard's write$Self with beginStructure and
 * endStructure on the shared descriptor. deserialize collects the three values and a presence mask
 * and passes both to the mask-taking constructor. Because every element is optional, an empty
 * object decodes to three nulls with mask 0.
 */
package order

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import ua.bridera.sdk.data.model.createOrder.StoredCard

@OptIn(InternalSerializationApi::class)
object StoredCardSerializer : GeneratedSerializer<StoredCard> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ua.bridera.sdk.data.model.createOrder.StoredCard", this, 3).apply {
            addElement("cardPan", true)
            addElement("cardGuid", true)
            addElement("cardExpire", true)
        }

    /**
     * There is one nullable String serializer per descriptor index, in the same order as the
     * addElement calls.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
        )
    }

    override fun serialize(encoder: Encoder, value: StoredCard) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        StoredCard.`write$Self`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): StoredCard {
        val dec = decoder.beginStructure(descriptor)
        var local0: String? = null
        var local1: String? = null
        var local2: String? = null
        // bit i is set once element i has been decoded
        var seen = 0
        // decodeSequentially mode assumes all three elements arrive in order, so the mask is set
        // straight to 7 (bits 0 to 2).
        if (dec.decodeSequentially()) {
            local0 = dec.decodeNullableSerializableElement(descriptor, 0, String.serializer(), local0)
            local1 = dec.decodeNullableSerializableElement(descriptor, 1, String.serializer(), local1)
            local2 = dec.decodeNullableSerializableElement(descriptor, 2, String.serializer(), local2)
            seen = 7
        } else {
            var flag = true
            while (flag) {
                // Here the elements may come in any order. For example, an object with only
                // cardGuid yields seen = 2, leaving local0 and local2 null.
                val index = dec.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> flag = false
                    0 -> {
                        local0 = dec.decodeNullableSerializableElement(descriptor, 0, String.serializer(), local0)
                        seen = seen or 1
                    }
                    1 -> {
                        local1 = dec.decodeNullableSerializableElement(descriptor, 1, String.serializer(), local1)
                        seen = seen or 2
                    }
                    2 -> {
                        local2 = dec.decodeNullableSerializableElement(descriptor, 2, String.serializer(), local2)
                        seen = seen or 4
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        dec.endStructure(descriptor)
        // An absent element and an explicit null differ only in the mask bits passed first; the
        // trailing argument is always null.
        return StoredCard(seen, local0, local1, local2, null)
    }
}
