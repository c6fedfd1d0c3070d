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
import ua.bridera.sdk.data.model.BrowserInfo

/**
 * Serializer for BrowserInfo with seven nullable elements, so null and absent values both decode
 * to null.
 */
internal class BrowserInfoSerializer() : GeneratedSerializer<BrowserInfo> , KSerializer<BrowserInfo> {
    override val descriptor: SerialDescriptor
        get() = Companion.descriptor
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
            String.serializer().nullable,
            Boolean.serializer().nullable,
            Boolean.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable
        )
    override fun serialize(encoder: Encoder, value: BrowserInfo) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        BrowserInfo.`write$Self$composeApp_release`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }
    override fun deserialize(decoder: Decoder): BrowserInfo {
        var localVar0: kotlin.String? = null
        var localVar1: kotlin.Boolean? = null
        var localVar2: kotlin.Boolean? = null
        var localVar3: kotlin.String? = null
        var localVar4: kotlin.String? = null
        var localVar5: kotlin.String? = null
        var localVar6: kotlin.String? = null
        // one bit per element read, checked by the model's constructor
        var seenMask = 0
        val compositeDecoder = decoder.beginStructure(descriptor)
        if (compositeDecoder.decodeSequentially()) {
            localVar0 = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, String.serializer(), localVar0)
            localVar1 =
                compositeDecoder.decodeNullableSerializableElement(descriptor, 1, Boolean.serializer(), localVar1)
            localVar2 =
                compositeDecoder.decodeNullableSerializableElement(descriptor, 2, Boolean.serializer(), localVar2)
            localVar3 = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, String.serializer(), localVar3)
            localVar4 = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, String.serializer(), localVar4)
            localVar5 = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, String.serializer(), localVar5)
            localVar6 = compositeDecoder.decodeNullableSerializableElement(descriptor, 6, String.serializer(), localVar6)
            // 127 is 0b1111111, all seven elements marked as read, since sequential decoding reads
            // every element in order.
            seenMask = 127
        } else {
            while (true) {
                val index = compositeDecoder.decodeElementIndex(descriptor)
                when (index) {
                    0 -> {
                        localVar0 =
                            compositeDecoder.decodeNullableSerializableElement(descriptor, 0, String.serializer(), localVar0)
                        seenMask = seenMask or 1
                    }

                    1 -> {
                        localVar1 =
                            compositeDecoder.decodeNullableSerializableElement(descriptor, 1, Boolean.serializer(), localVar1)
                        seenMask = seenMask or 2
                    }

                    2 -> {
                        localVar2 =
                            compositeDecoder.decodeNullableSerializableElement(descriptor, 2, Boolean.serializer(), localVar2)
                        seenMask = seenMask or 4
                    }

                    3 -> {
                        localVar3 =
                            compositeDecoder.decodeNullableSerializableElement(descriptor, 3, String.serializer(), localVar3)
                        seenMask = seenMask or 8
                    }

                    4 -> {
                        localVar4 =
                            compositeDecoder.decodeNullableSerializableElement(descriptor, 4, String.serializer(), localVar4)
                        seenMask = seenMask or 0x10
                    }

                    5 -> {
                        localVar5 =
                            compositeDecoder.decodeNullableSerializableElement(descriptor, 5, String.serializer(), localVar5)
                        seenMask = seenMask or 0x20
                    }

                    6 -> {
                        localVar6 =
                            compositeDecoder.decodeNullableSerializableElement(descriptor, 6, String.serializer(), localVar6)
                        seenMask = seenMask or 0x40
                    }

                    // Any index other than 0..6 or DECODE_DONE throws UnknownFieldException rather
                    // than being skipped.
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        // The mask tells the constructor which elements arrived; every element is declared
        // non-optional, so a missing bit makes the constructor reject the input. The last argument
        // is passed as null.
        return BrowserInfo(seenMask, localVar0, localVar1, localVar2, localVar3, localVar4, localVar5, localVar6, null)
    }
    companion object {
        @JvmField
        val instance: BrowserInfoSerializer = BrowserInfoSerializer()

        /**
         * Element names and their order here must match the indices used in deserialize and the
         * order of childSerializers.
         */
        private val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "ua.bridera.sdk.data.model.BrowserInfo", 
            instance,
            7
        ).apply {
            // false marks the element as required: it has no default, so it must appear in the
            // input even when its value is null.
            addElement("colorDepth", false)
            addElement("javaEnabled", false)
            addElement("javascriptEnabled", false)
            addElement("language", false)
            addElement("screenHeight", false)
            addElement("screenWidth", false)
            addElement("timeZone", false)
        }
    }
}
