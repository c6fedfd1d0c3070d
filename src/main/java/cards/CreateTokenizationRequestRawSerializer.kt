/*
 * Converts CreateTokenizationRequestRaw values to and from a five-element structure: phone,
 * expire, an optional nullable description, an optional operationType, and optional nullable urls
 * nested through TokenizationUrlsRawSerializer. The descriptor order fixes the indices used in
 * deserialize and the order of childSerializers. Writing delegates to the model's write$Self
 * between opening and closing the structure. Reading fills locals, sets one mask bit per element
 * read and hands the mask and the values to the constructor.
 */
package cards

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import ua.bridera.sdk.data.model.userCards.CreateTokenizationRequestRaw
import ua.bridera.sdk.data.model.userCards.TokenizationUrlsRaw

/** Сериализатор для [CreateTokenizationRequestRaw]. */
@OptIn(InternalSerializationApi::class)
object CreateTokenizationRequestRawSerializer : GeneratedSerializer<CreateTokenizationRequestRaw> {

    /**
     * phone and expire are declared as required. description, operationType and urls are optional,
     * and urls nests a TokenizationUrlsRaw or null.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "ua.bridera.sdk.data.model.userCards.CreateTokenizationRequestRaw",
    ) {
        element<String>("phone")
        element<String>("expire")
        element<String?>("description", isOptional = true)
        element<String>("operationType", isOptional = true)
        element<TokenizationUrlsRaw?>("urls", isOptional = true)
    }

    /**
     * operationType is optional yet declared non-null, so its serializer is plain String, while
     * description and urls use nullable wrappers.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        String.serializer().nullable,
        String.serializer(),
        TokenizationUrlsRawSerializer.nullable,
    )

    override fun serialize(encoder: Encoder, value: CreateTokenizationRequestRaw) {
        val composite = encoder.beginStructure(descriptor)
        CreateTokenizationRequestRaw.`write$Self`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): CreateTokenizationRequestRaw {
        val composite = decoder.beginStructure(descriptor)
        var seenFlags = 0
        var phone: String? = null
        var expire: String? = null
        var description: String? = null
        var operationType: String? = null
        var urls: TokenizationUrlsRaw? = null
        // The optional elements are read on this path as well, so the mask is always 0b11111,
        // which is 31.
        if (composite.decodeSequentially()) {
            phone = composite.decodeStringElement(descriptor, 0)
            expire = composite.decodeStringElement(descriptor, 1)
            description = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), description)
            operationType = composite.decodeStringElement(descriptor, 3)
            urls = composite.decodeNullableSerializableElement(descriptor, 4, TokenizationUrlsRawSerializer, urls)
            seenFlags = 0b11111
        } else {
            var done = false
            // Any order is accepted. For example, input with only phone and expire sets bits 0 and
            // 1, giving a mask of 3, and leaves description, operationType and urls null.
            while (!done) {
                val pos = composite.decodeElementIndex(descriptor)
                when (pos) {
                    CompositeDecoder.DECODE_DONE -> done = true
                    0 -> { phone = composite.decodeStringElement(descriptor, 0); seenFlags = seenFlags or (1 shl 0) }
                    1 -> { expire = composite.decodeStringElement(descriptor, 1); seenFlags = seenFlags or (1 shl 1) }
                    2 -> { description = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), description); seenFlags = seenFlags or (1 shl 2) }
                    3 -> { operationType = composite.decodeStringElement(descriptor, 3); seenFlags = seenFlags or (1 shl 3) }
                    // urls goes through TokenizationUrlsRawSerializer, the same serializer
                    // childSerializers lists at index 4.
                    4 -> { urls = composite.decodeNullableSerializableElement(descriptor, 4, TokenizationUrlsRawSerializer, urls); seenFlags = seenFlags or (1 shl 4) }
                    else -> throw UnknownFieldException(pos)
                }
            }
        }
        composite.endStructure(descriptor)
        // The mask is passed first and a null last, around the five values in descriptor order.
        return CreateTokenizationRequestRaw(
            seenFlags,
            phone,
            expire,
            description,
            operationType,
            urls,
            null,
        )
    }
}
