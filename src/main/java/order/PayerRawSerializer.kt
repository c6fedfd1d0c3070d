/*
 * Converts PayerRaw to and from a one-element structure holding the nullable string "name".
 * Encoding opens a structure on the descriptor, lets PayerRaw's own write$Self emit the field,
 * then closes it. Decoding reads the element either in fixed order or by index and rebuilds the
 * object through a constructor that takes a presence mask first. beginStructure and endStructure
 * bracket every read and write, and both directions share one descriptor, so index 0 means "name"
 * throughout.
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
import ua.bridera.sdk.data.model.createOrder.PayerRaw

@OptIn(InternalSerializationApi::class)
object PayerRawSerializer : GeneratedSerializer<PayerRaw> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ua.bridera.sdk.data.model.createOrder.PayerRaw", this, 1).apply {
            addElement("name", false)
        }

    /**
     * The array order must match the descriptor indices: index 0 here is the nullable String
     * serializer used for "name".
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer().nullable
        )
    }

    override fun serialize(encoder: Encoder, value: PayerRaw) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        PayerRaw.`write$Self`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): PayerRaw {
        val dec = decoder.beginStructure(descriptor)
        var local0: String? = null
        // bit i is set once element i has been decoded
        var seen = 0
        // When decodeSequentially is true the format promises every element in declaration order,
        // so the index loop is skipped and the mask is set to 1 directly.
        if (dec.decodeSequentially()) {
            local0 = dec.decodeNullableSerializableElement(descriptor, 0, String.serializer(), local0)
            seen = 1
        } else {
            var flag = true
            while (flag) {
                // -1 marks the end of the structure; any index other than 0 ends decoding with
                // UnknownFieldException.
                val index = dec.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> flag = false
                    0 -> {
                        local0 = dec.decodeNullableSerializableElement(descriptor, 0, String.serializer(), local0)
                        seen = 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        dec.endStructure(descriptor)
        // seen is 1 if "name" was read and 0 if it was absent, so a missing name (mask 0) and an
        // explicit null (mask 1, value null) reach the constructor differently; the last argument
        // is always null.
        return PayerRaw(seen, local0, null)
    }
}
