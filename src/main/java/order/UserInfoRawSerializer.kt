/*
 * Serializes UserInfoRaw as a one-element structure whose only element, "phone", is a required
 * non-null string. Writing delegates to UserInfoRaw's write$Self inside beginStructure and
 * endStructure. Reading accepts the element in either sequential or indexed mode and passes a
 * presence mask of 0 or 1 to the constructor.
 */
package order

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import ua.bridera.sdk.data.model.createOrder.UserInfoRaw

@OptIn(InternalSerializationApi::class)
object UserInfoRawSerializer : GeneratedSerializer<UserInfoRaw> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ua.bridera.sdk.data.model.createOrder.UserInfoRaw", this, 1).apply {
            addElement("phone", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        // This is a single non-nullable String serializer, matching the decodeStringElement calls
        // below.
        return arrayOf(String.serializer())
    }

    override fun serialize(encoder: Encoder, value: UserInfoRaw) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        UserInfoRaw.`write$Self`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): UserInfoRaw {
        val dec = decoder.beginStructure(descriptor)
        var local0: String? = null
        // bit i is set once element i has been decoded
        var seen = 0
        if (dec.decodeSequentially()) {
            // Unlike "name" in PayerRaw, "phone" is read with decodeStringElement, so this path
            // never stores null in local0.
            local0 = dec.decodeStringElement(descriptor, 0)
            seen = 1
        } else {
            var flag = true
            while (flag) {
                val index = dec.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> flag = false
                    0 -> {
                        local0 = dec.decodeStringElement(descriptor, 0)
                        seen = 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        dec.endStructure(descriptor)
        // If "phone" never appeared, local0 stays null and seen is 0, and that pair is what
        // reaches the constructor.
        return UserInfoRaw(seen, local0, null)
    }
}
