/*
 * Converts AddCardRequestRaw values to and from a six-element structure: nullable pan, expire,
 * cvv, nullable vCode, a BrowserInfo nested through BrowserInfoSerializer, and an optional
 * resultUrl. The descriptor's element order fixes the indices used in deserialize and the order of
 * childSerializers, so all three must change together. Serialization hands element writing to the
 * model's write$Self between opening and closing the structure. Deserialization gathers elements
 * into nullable locals, records each read in a bit mask and builds the model from the mask and the
 * values.
 */
package cards

import app.hashing.BrowserInfoSerializer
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
import ua.bridera.sdk.data.model.BrowserInfo
import ua.bridera.sdk.data.model.userCards.AddCardRequestRaw

/**
 * Сериализатор для [AddCardRequestRaw].
 */
@OptIn(InternalSerializationApi::class)
object AddCardRequestRawSerializer : GeneratedSerializer<AddCardRequestRaw> {

    /**
     * Only resultUrl is flagged optional, so a format may leave it out. The other five are
     * declared without that flag.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "ua.bridera.sdk.data.model.userCards.AddCardRequestRaw",
    ) {
        element<String?>("pan")
        element<String>("expire")
        element<String>("cvv")
        element<String?>("vCode")
        element<BrowserInfo>("browserInfo")
        element<String>("resultUrl", isOptional = true)
    }

    /**
     * The nullable wrappers sit exactly where the descriptor uses String?, at indices 0 and 3.
     * BrowserInfoSerializer at index 4 must match the BrowserInfo element.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable,
        String.serializer(),
        String.serializer(),
        String.serializer().nullable,
        BrowserInfoSerializer,
        String.serializer(),
    )

    override fun serialize(encoder: Encoder, value: AddCardRequestRaw) {
        val composite = encoder.beginStructure(descriptor)
        AddCardRequestRaw.`write$Self`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): AddCardRequestRaw {
        val composite = decoder.beginStructure(descriptor)
        var seenFlags = 0
        var pan: String? = null
        var expire: String? = null
        var cvv: String? = null
        var vCode: String? = null
        var browserInfo: BrowserInfo? = null
        var resultUrl: String? = null
        // In sequential mode every element, including the optional resultUrl, is read in order, so
        // the mask becomes 0b111111 with all six bits set.
        if (composite.decodeSequentially()) {
            pan = composite.decodeNullableSerializableElement(descriptor, 0, String.serializer(), pan)
            expire = composite.decodeStringElement(descriptor, 1)
            cvv = composite.decodeStringElement(descriptor, 2)
            vCode = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), vCode)
            // browserInfo is decoded as a nested structure by BrowserInfoSerializer. The current
            // local, still null at this point, is passed as the previous value.
            browserInfo = composite.decodeSerializableElement(descriptor, 4, BrowserInfoSerializer, browserInfo)
            resultUrl = composite.decodeStringElement(descriptor, 5)
            seenFlags = 0b111111
        } else {
            var done = false
            // Elements may arrive in any order, and each one sets bit i for its index i. For
            // example, pan, expire, cvv and browserInfo alone give 1+2+4+16 = 23, leaving vCode
            // and resultUrl null.
            while (!done) {
                val pos = composite.decodeElementIndex(descriptor)
                when (pos) {
                    CompositeDecoder.DECODE_DONE -> done = true
                    0 -> { pan = composite.decodeNullableSerializableElement(descriptor, 0, String.serializer(), pan); seenFlags = seenFlags or (1 shl 0) }
                    1 -> { expire = composite.decodeStringElement(descriptor, 1); seenFlags = seenFlags or (1 shl 1) }
                    2 -> { cvv = composite.decodeStringElement(descriptor, 2); seenFlags = seenFlags or (1 shl 2) }
                    3 -> { vCode = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), vCode); seenFlags = seenFlags or (1 shl 3) }
                    4 -> { browserInfo = composite.decodeSerializableElement(descriptor, 4, BrowserInfoSerializer, browserInfo); seenFlags = seenFlags or (1 shl 4) }
                    5 -> { resultUrl = composite.decodeStringElement(descriptor, 5); seenFlags = seenFlags or (1 shl 5) }
                    else -> throw UnknownFieldException(pos)
                }
            }
        }
        composite.endStructure(descriptor)
        // Locals for non-null fields such as expire or cvv stay null if those elements never
        // arrived. They are passed exactly as read, next to the mask that records which ones were
        // present.
        return AddCardRequestRaw(
            seenFlags,
            pan,
            expire,
            cvv,
            vCode,
            browserInfo,
            resultUrl,
            null,
        )
    }
}
