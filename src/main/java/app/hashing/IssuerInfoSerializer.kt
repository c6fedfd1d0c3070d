/*
 * Converts IssuerInfo to and from a kotlinx.serialization format as four nullable string elements.
 * The companion's descriptor names them and fixes indexes 0 to 3, which childSerializers,
 * serialize and deserialize all follow. Decoding gathers the values with a presence mask and
 * passes both to the model's constructor. PanIssuerResponseRawSerializer reuses the shared
 * instance for its issuerInfo element.
 */
package app.hashing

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
import ua.bridera.sdk.data.model.IssuerInfo

internal class IssuerInfoSerializer() : GeneratedSerializer<IssuerInfo> , KSerializer<IssuerInfo> {
    override val descriptor: SerialDescriptor
        get() = Companion.descriptor
    /**
     * Four nullable string serializers, one per descriptor index 0 to 3, in the same order as the
     * addElement calls.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable
        )
    /**
     * The model's write method emits the elements between beginStructure and endStructure, using
     * this descriptor's indexes.
     */
    override fun serialize(encoder: Encoder, value: IssuerInfo) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        IssuerInfo.`write$Self$composeApp_release`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }
    /**
     * All four start null; an absent element stays null and leaves its bit clear.
     */
    override fun deserialize(decoder: Decoder): IssuerInfo {
        var colorHex: kotlin.String? = null
        var icon: kotlin.String? = null
        var name: kotlin.String? = null
        var phone: kotlin.String? = null
        // one bit per element read, checked by the model's constructor
        var seenMask = 0
        val compositeDecoder = decoder.beginStructure(descriptor)
        // Sequential decoders supply all four elements in index order, so the mask is 15, bits 0
        // to 3.
        if (compositeDecoder.decodeSequentially()) {
            colorHex = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, String.serializer(), colorHex)
            icon = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), icon)
            name = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, String.serializer(), name)
            phone = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, String.serializer(), phone)
            seenMask = 15
        } else {
            // Example: input with only name and phone gives indexes 2 and 3 and a mask of 4 or 8,
            // which is 12. An index above 3 that is not DECODE_DONE throws UnknownFieldException.
            while (true) {
                val index = compositeDecoder.decodeElementIndex(descriptor)
                when (index) {
                    0 -> {
                        colorHex =
                            compositeDecoder.decodeNullableSerializableElement(descriptor, 0, String.serializer(), colorHex)
                        seenMask = seenMask or 1
                    }

                    1 -> {
                        icon =
                            compositeDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), icon)
                        seenMask = seenMask or 2
                    }

                    2 -> {
                        name =
                            compositeDecoder.decodeNullableSerializableElement(descriptor, 2, String.serializer(), name)
                        seenMask = seenMask or 4
                    }

                    3 -> {
                        phone =
                            compositeDecoder.decodeNullableSerializableElement(descriptor, 3, String.serializer(), phone)
                        seenMask = seenMask or 8
                    }

                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        return IssuerInfo(seenMask, colorHex, icon, name, phone, null)
    }
    companion object {
        @JvmField
        val instance: IssuerInfoSerializer = IssuerInfoSerializer()

        /**
         * Built after instance, which it receives; the element count 4 must match the addElement
         * calls.
         */
        private val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "ua.bridera.sdk.data.model.IssuerInfo", 
            instance,
            4
        ).apply {
            // Index 0 has the serial name "color", so the key read and written in the data is
            // color, while the value is stored in colorHex. All four elements are marked optional.
            addElement("color", true)
            addElement("icon", true)
            addElement("name", true)
            addElement("phone", true)
        }
    }
}
