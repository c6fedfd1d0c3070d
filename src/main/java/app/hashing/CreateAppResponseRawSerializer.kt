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
import app.error2.ErrorModelSerializer
import ua.bridera.sdk.data.model.CreateAppResponseRaw

/**
 * Serializer for CreateAppResponseRaw; appId and pageId are non-null strings, and the other four
 * elements are nullable.
 */
internal class CreateAppResponseRawSerializer() : GeneratedSerializer<CreateAppResponseRaw> , KSerializer<CreateAppResponseRaw> {
    override val descriptor: SerialDescriptor
        get() = Companion.descriptor
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
            ErrorModelSerializer.instance.nullable,
            String.serializer(),
            String.serializer(),
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable
        )
    override fun serialize(encoder: Encoder, value: CreateAppResponseRaw) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        CreateAppResponseRaw.`write$Self$composeApp_release`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }
    override fun deserialize(decoder: Decoder): CreateAppResponseRaw {
        var localVar0: ua.bridera.sdk.domain.model.error.ErrorModel?
        
        var localVar1: kotlin.String
        
        var localVar2: kotlin.String
        
        var localVar3: kotlin.String?
        var localVar4: kotlin.String?
        var localVar5: kotlin.String?
        // one bit per element read, checked by the model's constructor
        var seenMask = 0
        val compositeDecoder = decoder.beginStructure(descriptor)
        // Sequential mode reads all six elements in index order, so the mask is set to 63 =
        // 0b111111.
        if (compositeDecoder.decodeSequentially()) {
            localVar0 = compositeDecoder.decodeNullableSerializableElement(
                descriptor, 
                0, 
                ErrorModelSerializer.instance, 
                null
            )
            localVar1 = compositeDecoder.decodeStringElement(descriptor, 1)
            localVar2 = compositeDecoder.decodeStringElement(descriptor, 2)
            localVar3 = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, String.serializer(), null)
            localVar4 = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, String.serializer(), null)
            localVar5 = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, String.serializer(), null)
            seenMask = 63
        } else {
            // These starting values only satisfy definite assignment; the constructor decides from
            // the mask whether an absent element is an error or takes its default.
            localVar0 = null
            // An empty string is the placeholder until appId is read; when bit 2 stays clear, the
            // required check rejects the input instead of keeping it.
            localVar1 = ""
            localVar2 = ""
            localVar3 = null
            localVar4 = null
            localVar5 = null
            while (true) {
                val index = compositeDecoder.decodeElementIndex(descriptor)
                when (index) {
                    0 -> {
                        localVar0 = compositeDecoder.decodeNullableSerializableElement(
                            descriptor, index, ErrorModelSerializer.instance, localVar0)
                        seenMask = seenMask or 1
                    }
                    1 -> {
                        localVar1 = compositeDecoder.decodeStringElement(descriptor, index)
                        seenMask = seenMask or 2
                    }
                    2 -> {
                        localVar2 = compositeDecoder.decodeStringElement(descriptor, index)
                        seenMask = seenMask or 4
                    }
                    3 -> {
                        localVar3 = compositeDecoder.decodeNullableSerializableElement(descriptor, index, String.serializer(), localVar3)
                        seenMask = seenMask or 8
                    }
                    4 -> {
                        localVar4 = compositeDecoder.decodeNullableSerializableElement(descriptor, index, String.serializer(), localVar4)
                        seenMask = seenMask or 0x10
                    }
                    5 -> {
                        localVar5 = compositeDecoder.decodeNullableSerializableElement(descriptor, index, String.serializer(), localVar5)
                        seenMask = seenMask or 0x20
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        // The mask must have bits 1 and 2 (value 6) set, because appId and pageId are required;
        // the other bits only choose between a decoded value and the property default.
        return CreateAppResponseRaw(seenMask, localVar0, localVar1, localVar2, localVar3, localVar4, localVar5, null)
    }
    companion object {
        @JvmField
        val instance: CreateAppResponseRawSerializer = CreateAppResponseRawSerializer()

        private val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "ua.bridera.sdk.data.model.CreateAppResponseRaw", 
            instance,
            6
        ).apply {
            // true marks error, apiVersion, hintImagesPath and logoPath as optional, so they may
            // be absent from the input.
            addElement("error", true)
            addElement("appId", false)
            addElement("pageId", false)
            addElement("apiVersion", true)
            addElement("hintImagesPath", true)
            addElement("logoPath", true)
        }
    }
}
