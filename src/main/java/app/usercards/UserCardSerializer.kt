/*
 * Converts UserCard to and from a kotlinx.serialization structure with two required string
 * elements: cardGuid at index 0 and pan at index 1. The descriptor, childSerializers, serialize
 * and deserialize must all use the same element order. Deserialization reads the fields in fixed
 * order or by index, records each field it reads in a bit mask, and throws if either field is
 * missing.
 */
package app.usercards

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

import ua.bridera.sdk.domain.model.userCards.UserCard

@OptIn(InternalSerializationApi::class)
object UserCardSerializer : GeneratedSerializer<UserCard> {

    /**
     * The element count of 2 must match the two addElement calls, and the order of those calls
     * fixes the indices used below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "ua.bridera.sdk.domain.model.userCards.UserCard",
        this,
        2
    ).apply {
        addElement("cardGuid", isOptional = false)
        addElement("pan", isOptional = false)
    }
    /**
     * Serializers are listed in descriptor index order, 0 then 1.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(

        String.serializer(),

        String.serializer())

    override fun serialize(encoder: Encoder, value: UserCard) {
        encoder.beginStructure(descriptor).apply {
            encodeStringElement(descriptor, 0, value.cardGuid)
            encodeStringElement(descriptor, 1, value.pan)
        }.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): UserCard {
        lateinit var cardGuid: String

        lateinit var pan: String
        var flag = true
        // Bit mask of the elements that were read
        var cursor = 0
        decoder.beginStructure(descriptor).apply {
            // The sequential path reads both elements in order, so the mask is set straight to
            // 0x3.
            if (decodeSequentially()) {
                cardGuid = decodeStringElement(descriptor, 0)
                pan = decodeStringElement(descriptor, 1)
                cursor = 0x3
            }
            else
            {
                while (flag) {
                    // Each index sets its own bit: cardGuid sets 0x1 and pan sets 0x2. Any other
                    // index throws.
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> flag = false
                        0 -> cardGuid = decodeStringElement(descriptor, 0).also { cursor = cursor or 0x1 }

                        1 -> pan = decodeStringElement(descriptor, 1).also { cursor = cursor or 0x2 }

                        else -> throw UnknownFieldException(index)
                    }
                }
            }


        }.endStructure(descriptor)
        // This check must come before the constructor, because reading a lateinit var that was
        // never set would fail. For example, if only pan is read, the mask is 0x2, and 0x2 and 0x3
        // gives 0x2, so the exception reports cardGuid as missing.
        if ((cursor and 0x3) != 0x3) {
            throwMissingFieldException(cursor, 0x3, descriptor)
        }
        return UserCard(
            cardGuid, pan)
    }
}
