/*
 * Converts UserCardsResponseRaw to and from a kotlinx.serialization structure with a nullable
 * error and a nullable tokenCards list. Unlike the error element, the list's serializer is not
 * named here but read from the model's `$childSerializers` array at index 1. The descriptor,
 * childSerializers and both decode branches all use indices 0 and 1 in that order. Writing is
 * delegated to the model's own method inside one structure, and reading returns the two values
 * together with a presence bitmask.
 */
package cards

import app.error2.ErrorModelSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import ua.bridera.sdk.data.model.userCards.UserCardsResponseRaw
import ua.bridera.sdk.domain.model.error.ErrorModel

object UserCardsResponseRawSerializer : GeneratedSerializer<UserCardsResponseRaw> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "ua.bridera.sdk.data.model.userCards.UserCardsResponseRaw",
        this,
        elementsCount = 2
    ).apply {
        // error is optional and may be missing from the input, while tokenCards is declared
        // required.
        addElement("error", true)
        addElement("tokenCards", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Only entry 1 of the model's array is used, wrapped as nullable; error uses
        // ErrorModelSerializer directly.
        val childSerializers = UserCardsResponseRaw.`$childSerializers`
        return arrayOf(
            ErrorModelSerializer.nullable,
            childSerializers[1].nullable
        )
    }

    override fun serialize(encoder: Encoder, value: UserCardsResponseRaw) {
        val output = encoder.beginStructure(descriptor)
        UserCardsResponseRaw.`write$Self$composeApp_release`(value, output, descriptor)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): UserCardsResponseRaw {
        var field1: ErrorModel? = null
        var field2: List<*>? = null
        var seenFieldsBitmask = 0
        val input = decoder.beginStructure(descriptor)
        // The array is fetched once before decoding so that the sequential branch and the loop
        // read tokenCards with the same serializer.
        val childSerializers = UserCardsResponseRaw.`$childSerializers`
        if (input.decodeSequentially()) {
            field1 = input.decodeNullableSerializableElement(descriptor, 0, ErrorModelSerializer, field1)
            // The element serializer is untyped here, so its result is cast to List<*>?; a null
            // value passes the cast unchanged.
            field2 = input.decodeNullableSerializableElement(descriptor, 1, childSerializers[1], field2) as List<*>?
            seenFieldsBitmask = 3
        } else {
            var shouldDecode = true
            var fieldIndex = 0
            while (shouldDecode) {
                // Each index sets its own bit (1 for error, 2 for tokenCards) until -1; input
                // holding only error leaves the mask at 1 and field2 null.
                fieldIndex = input.decodeElementIndex(descriptor)
                when (fieldIndex) {
                    -1 -> shouldDecode = false
                    0 -> {
                        field1 = input.decodeNullableSerializableElement(descriptor, 0, ErrorModelSerializer, field1)
                        seenFieldsBitmask = seenFieldsBitmask or 1
                    }
                    1 -> {
                        field2 = input.decodeNullableSerializableElement(descriptor, 1, childSerializers[1], field2) as List<*>?
                        seenFieldsBitmask = seenFieldsBitmask or 2
                    }
                    else -> throw UnknownFieldException(fieldIndex)
                }
            }
        }
        input.endStructure(descriptor)
        // The mask is passed with the values as they stand, so a missing tokenCards is not
        // rejected in this method.
        return UserCardsResponseRaw(seenFieldsBitmask, field1, field2, null)
    }
}
