/*
 * Converts CreateAppResponseRaw to and from a kotlinx.serialization format as six elements: a
 * nullable error handled by ErrorModelSerializer, required appId and pageId strings, and three
 * optional nullable strings. The companion's descriptor fixes the names and indexes shared by
 * childSerializers, serialize and deserialize. Decoding collects the values and a presence mask,
 * then builds the model through its mask-taking constructor.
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
import app.error2.ErrorModelSerializer
import ua.bridera.sdk.data.model.CreateAppResponseRaw

internal class CreateAppResponseRawSerializer() : GeneratedSerializer<CreateAppResponseRaw> , KSerializer<CreateAppResponseRaw> {
    override val descriptor: SerialDescriptor
        get() = Companion.descriptor
    /**
     * Order matches descriptor indexes 0 to 5; indexes 1 and 2 are the only non-nullable
     * serializers, which matches the decodeStringElement calls for appId and pageId.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
            ErrorModelSerializer.instance.nullable,
            String.serializer(),
            String.serializer(),
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable
        )
    /**
     * Element writing is delegated to the model's own write method between beginStructure and
     * endStructure, using the same descriptor so the indexes line up.
     */
    override fun serialize(encoder: Encoder, value: CreateAppResponseRaw) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        CreateAppResponseRaw.`write$Self$composeApp_release`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }
    override fun deserialize(decoder: Decoder): CreateAppResponseRaw {
        // These locals have no initializer; each branch below assigns every one before the
        // constructor call, as Kotlin's definite-assignment check requires.
        var error: ua.bridera.sdk.domain.model.error.ErrorModel?
        
        var appId: kotlin.String
        
        var pageId: kotlin.String
        
        var apiVersion: kotlin.String?
        var hintImagesPath: kotlin.String?
        var logoPath: kotlin.String?
        // one bit per element read, checked by the model's constructor
        var seenMask = 0
        val compositeDecoder = decoder.beginStructure(descriptor)
        // In sequential mode all six elements are read in order by fixed index, and the mask is
        // 63, bits 0 to 5.
        if (compositeDecoder.decodeSequentially()) {
            error = compositeDecoder.decodeNullableSerializableElement(
                descriptor, 
                0, 
                ErrorModelSerializer.instance, 
                null
            )
            appId = compositeDecoder.decodeStringElement(descriptor, 1)
            pageId = compositeDecoder.decodeStringElement(descriptor, 2)
            apiVersion = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, String.serializer(), null)
            hintImagesPath = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, String.serializer(), null)
            logoPath = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, String.serializer(), null)
            seenMask = 63
        } else {
            // These are defaults for the index loop. A missing appId or pageId reaches the
            // constructor as an empty string, with mask bit 2 or 4 left clear.
            error = null
            appId = ""
            pageId = ""
            apiVersion = null
            hintImagesPath = null
            logoPath = null
            // Example: input holding appId, pageId and logoPath yields indexes 1, 2 and 5 in any
            // order, giving a mask of 2 or 4 or 0x20, which is 38. Any index outside 0 to 5 other
            // than DECODE_DONE throws UnknownFieldException.
            while (true) {
                val index = compositeDecoder.decodeElementIndex(descriptor)
                when (index) {
                    0 -> {
                        error = compositeDecoder.decodeNullableSerializableElement(
                            descriptor, index, ErrorModelSerializer.instance, error)
                        seenMask = seenMask or 1
                    }
                    1 -> {
                        // decodeStringElement reads a non-null string and, unlike the nullable
                        // elements, takes no previous value, so a repeated appId simply overwrites
                        // the earlier one.
                        appId = compositeDecoder.decodeStringElement(descriptor, index)
                        seenMask = seenMask or 2
                    }
                    2 -> {
                        pageId = compositeDecoder.decodeStringElement(descriptor, index)
                        seenMask = seenMask or 4
                    }
                    3 -> {
                        apiVersion = compositeDecoder.decodeNullableSerializableElement(descriptor, index, String.serializer(), apiVersion)
                        seenMask = seenMask or 8
                    }
                    4 -> {
                        hintImagesPath = compositeDecoder.decodeNullableSerializableElement(descriptor, index, String.serializer(), hintImagesPath)
                        seenMask = seenMask or 0x10
                    }
                    5 -> {
                        logoPath = compositeDecoder.decodeNullableSerializableElement(descriptor, index, String.serializer(), logoPath)
                        seenMask = seenMask or 0x20
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        return CreateAppResponseRaw(seenMask, error, appId, pageId, apiVersion, hintImagesPath, logoPath, null)
    }
    companion object {
        @JvmField
        val instance: CreateAppResponseRawSerializer = CreateAppResponseRawSerializer()

        private val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "ua.bridera.sdk.data.model.CreateAppResponseRaw", 
            instance,
            6
        ).apply {
            // The second argument marks optionality: error and the three string paths are
            // optional, while appId and pageId are not.
            addElement("error", true)
            addElement("appId", false)
            addElement("pageId", false)
            addElement("apiVersion", true)
            addElement("hintImagesPath", true)
            addElement("logoPath", true)
        }
    }
}
