/*
 * Maps AddCardResponseRaw values to and from a seven-element structure in which every element may
 * be null. The first element is an ErrorModel read through ErrorModelSerializer, followed by six
 * strings from activateCodeType to expire. The descriptor order fixes the indices used by the
 * decoding branches and the order of childSerializers. Encoding delegates to the model's
 * write$Self inside beginStructure and endStructure. Decoding either reads all elements in order
 * or loops over reported indices, tracks the elements it saw in a bit mask, and passes the mask
 * and the values to the model constructor.
 */
package cards

import app.error2.ErrorModelSerializer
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
import ua.bridera.sdk.data.model.userCards.AddCardResponseRaw
import ua.bridera.sdk.domain.model.error.ErrorModel

/**
 * Сериализатор для [AddCardResponseRaw].
 */
@OptIn(InternalSerializationApi::class)
object AddCardResponseRawSerializer : GeneratedSerializer<AddCardResponseRaw> {

    /**
     * Only error carries the optional flag. The six string elements may hold null but are declared
     * as present.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "ua.bridera.sdk.data.model.userCards.AddCardResponseRaw",
    ) {
        element<ErrorModel?>("error", isOptional = true)
        element<String?>("activateCodeType")
        element<String?>("action")
        element<String?>("redirectUrl")
        element<String?>("cardGuid")
        element<String?>("pan")
        element<String?>("expire")
    }

    /**
     * Each entry is the nullable form of the serializer for the same index, matching the
     * ErrorModel? and String? elements declared above.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        ErrorModelSerializer.nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
    )

    override fun serialize(encoder: Encoder, value: AddCardResponseRaw) {
        val composite = encoder.beginStructure(descriptor)
        AddCardResponseRaw.`write$Self`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): AddCardResponseRaw {
        val composite = decoder.beginStructure(descriptor)
        var seenFlags = 0
        var error: ErrorModel? = null
        var activateCodeType: String? = null
        var action: String? = null
        var redirectUrl: String? = null
        var cardGuid: String? = null
        var pan: String? = null
        var expire: String? = null
        // Sequential mode reads all seven elements in descriptor order and sets the mask to
        // 0b1111111, which is 127.
        if (composite.decodeSequentially()) {
            // error is decoded as a nested ErrorModel or as null via ErrorModelSerializer, with
            // the current local passed as the previous value.
            error = composite.decodeNullableSerializableElement(descriptor, 0, ErrorModelSerializer, error)
            activateCodeType = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), activateCodeType)
            action = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), action)
            redirectUrl = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), redirectUrl)
            cardGuid = composite.decodeNullableSerializableElement(descriptor, 4, String.serializer(), cardGuid)
            pan = composite.decodeNullableSerializableElement(descriptor, 5, String.serializer(), pan)
            expire = composite.decodeNullableSerializableElement(descriptor, 6, String.serializer(), expire)
            seenFlags = 0b1111111
        } else {
            var done = false
            // Looped mode accepts elements in any order until DECODE_DONE. An index outside 0..6
            // throws UnknownFieldException instead of being skipped.
            while (!done) {
                val pos = composite.decodeElementIndex(descriptor)
                when (pos) {
                    CompositeDecoder.DECODE_DONE -> done = true
                    // Each branch sets the bit for its index. A response holding only error gives
                    // a mask of 1, and one holding only cardGuid and pan sets bits 4 and 5, giving
                    // 16+32 = 48.
                    0 -> { error = composite.decodeNullableSerializableElement(descriptor, 0, ErrorModelSerializer, error); seenFlags = seenFlags or (1 shl 0) }
                    1 -> { activateCodeType = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), activateCodeType); seenFlags = seenFlags or (1 shl 1) }
                    2 -> { action = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), action); seenFlags = seenFlags or (1 shl 2) }
                    3 -> { redirectUrl = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), redirectUrl); seenFlags = seenFlags or (1 shl 3) }
                    4 -> { cardGuid = composite.decodeNullableSerializableElement(descriptor, 4, String.serializer(), cardGuid); seenFlags = seenFlags or (1 shl 4) }
                    5 -> { pan = composite.decodeNullableSerializableElement(descriptor, 5, String.serializer(), pan); seenFlags = seenFlags or (1 shl 5) }
                    6 -> { expire = composite.decodeNullableSerializableElement(descriptor, 6, String.serializer(), expire); seenFlags = seenFlags or (1 shl 6) }
                    else -> throw UnknownFieldException(pos)
                }
            }
        }
        composite.endStructure(descriptor)
        // The mask is passed first and a null last, around the seven values in descriptor order;
        // any element that was absent arrives as null.
        return AddCardResponseRaw(
            seenFlags,
            error,
            activateCodeType,
            action,
            redirectUrl,
            cardGuid,
            pan,
            expire,
            null,
        )
    }
}
