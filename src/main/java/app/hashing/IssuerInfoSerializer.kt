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

/**
 * Serializer for IssuerInfo; all four elements are optional and nullable, so an empty object
 * decodes with seenMask 0.
 */
internal class IssuerInfoSerializer() : GeneratedSerializer<IssuerInfo> , KSerializer<IssuerInfo> {
    override val descriptor: SerialDescriptor
        get() = Companion.descriptor
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable
        )
    override fun serialize(encoder: Encoder, value: IssuerInfo) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        IssuerInfo.`write$Self$composeApp_release`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }
    override fun deserialize(decoder: Decoder): IssuerInfo {
        var localVar0: kotlin.String? = null
        var localVar1: kotlin.String? = null
        var localVar2: kotlin.String? = null
        var localVar3: kotlin.String? = null
        // one bit per element read, checked by the model's constructor
        var seenMask = 0
        val compositeDecoder = decoder.beginStructure(descriptor)
        if (compositeDecoder.decodeSequentially()) {
            localVar0 = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, String.serializer(), localVar0)
            localVar1 = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), localVar1)
            localVar2 = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, String.serializer(), localVar2)
            localVar3 = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, String.serializer(), localVar3)
            // 15 is 0b1111, marking all four elements as present after a sequential read.
            seenMask = 15
        } else {
            while (true) {
                val index = compositeDecoder.decodeElementIndex(descriptor)
                // Elements may arrive in any order; a repeated index decodes again, passing the
                // previous value in, and ORs the same bit.
                when (index) {
                    0 -> {
                        localVar0 =
                            compositeDecoder.decodeNullableSerializableElement(descriptor, 0, String.serializer(), localVar0)
                        seenMask = seenMask or 1
                    }

                    1 -> {
                        localVar1 =
                            compositeDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), localVar1)
                        seenMask = seenMask or 2
                    }

                    2 -> {
                        localVar2 =
                            compositeDecoder.decodeNullableSerializableElement(descriptor, 2, String.serializer(), localVar2)
                        seenMask = seenMask or 4
                    }

                    3 -> {
                        localVar3 =
                            compositeDecoder.decodeNullableSerializableElement(descriptor, 3, String.serializer(), localVar3)
                        seenMask = seenMask or 8
                    }

                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        // A clear bit in the mask lets the constructor apply that property's default rather than
        // keep the null placeholder.
        return IssuerInfo(seenMask, localVar0, localVar1, localVar2, localVar3, null)
    }
    companion object {
        @JvmField
        val instance: IssuerInfoSerializer = IssuerInfoSerializer()

        private val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "ua.bridera.sdk.data.model.IssuerInfo", 
            instance,
            4
        ).apply {
            // true flags each element as optional, so no bit in the mask is required.
            addElement("color", true)
            addElement("icon", true)
            addElement("name", true)
            addElement("phone", true)
        }
    }
}
