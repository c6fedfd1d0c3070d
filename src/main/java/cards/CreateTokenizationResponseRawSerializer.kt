/*
 * Converts CreateTokenizationResponseRaw to and from any kotlinx.serialization format as a
 * two-element structure: a nullable error read with ErrorModelSerializer, and a nullable
 * forwardUrl string. The descriptor fixes the element names and indices, and childSerializers
 * lists the element serializers in that same order. Both serialize and deserialize open and close
 * one structure around the element work. Writing is handed to the model class, while reading
 * gathers the values and a bitmask of which elements were seen, then passes both to the
 * constructor.
 */
package cards

import app.error2.ErrorModelSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import ua.bridera.sdk.data.model.userCards.CreateTokenizationResponseRaw
import ua.bridera.sdk.domain.model.error.ErrorModel

object CreateTokenizationResponseRawSerializer :
    GeneratedSerializer<CreateTokenizationResponseRaw> {

    /**
     * Element indices follow the addElement order, so error is 0 and forwardUrl is 1; the decode
     * branches and childSerializers depend on that numbering.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "ua.bridera.sdk.data.model.userCards.CreateTokenizationResponseRaw",
        this,
        elementsCount = 2
    ).apply {
        // The second argument marks the element optional, so error may be absent from the input
        // while forwardUrl is declared required.
        addElement("error", true)
        addElement("forwardUrl", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            ErrorModelSerializer.nullable,
            String.serializer().nullable
        )
    }

    /**
     * The model's write method writes the elements between beginStructure and endStructure;
     * dropping endStructure would leave the format's structure unclosed.
     */
    override fun serialize(encoder: Encoder, value: CreateTokenizationResponseRaw) {
        val output = encoder.beginStructure(descriptor)
        CreateTokenizationResponseRaw.`write$Self$composeApp_release`(value, output, descriptor)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): CreateTokenizationResponseRaw {
        var field1: ErrorModel? = null
        var field2: String? = null
        var seenFieldsBitmask = 0
        val input = decoder.beginStructure(descriptor)
        // A sequential decoder delivers every element in index order, so both are read directly
        // and the mask is set to 3 (bits 1 and 2 both on).
        if (input.decodeSequentially()) {
            field1 = input.decodeNullableSerializableElement(descriptor, 0, ErrorModelSerializer, field1)
            field2 = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), field2)
            seenFieldsBitmask = 3
        } else {
            var shouldDecode = true
            var fieldIndex = 0
            while (shouldDecode) {
                // Otherwise elements can arrive in any order or be missing; each index sets its
                // own bit, and -1 ends the loop. For input holding only forwardUrl, the mask ends
                // as 2 and error stays null.
                fieldIndex = input.decodeElementIndex(descriptor)
                when (fieldIndex) {
                    -1 -> shouldDecode = false
                    0 -> {
                        field1 = input.decodeNullableSerializableElement(descriptor, 0, ErrorModelSerializer, field1)
                        seenFieldsBitmask = seenFieldsBitmask or 1
                    }
                    1 -> {
                        field2 = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), field2)
                        seenFieldsBitmask = seenFieldsBitmask or 2
                    }
                    else -> throw UnknownFieldException(fieldIndex)
                }
            }
        }
        input.endStructure(descriptor)
        // No missing-element check happens here; the bitmask goes to the constructor along with
        // the decoded values.
        return CreateTokenizationResponseRaw(seenFieldsBitmask, field1, field2, null)
    }
}
