/*
 * Converts ErrorModel to and from a structure of seven optional elements. ErrorCodeSerializer
 * handles errorCode, ErrorMessageSerializer handles errorMessage, a list of
 * FieldErrorModelSerializer handles fieldErrors, and the rest are nullable strings. Each element
 * has a fixed index from 0 to 6 shared by the descriptor, childSerializers, serialize and both
 * decoding routes, so all four must change together. Decoding starts every property at null and
 * overwrites only those the input supplies, so no element is ever reported missing.
 */
package app.error2

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import app.error.serializer.ErrorCodeSerializer
import app.error.serializer.ErrorMessageSerializer
import ua.bridera.sdk.domain.model.error.ErrorModel
import ua.bridera.sdk.domain.model.error.FieldErrorModel

@OptIn(InternalSerializationApi::class)
object ErrorModelSerializer: GeneratedSerializer<ErrorModel> {
    /**
     * The third argument is the element count and must equal the number of addElement calls; the
     * true flag marks each element optional, which is why absent keys are tolerated.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ua.bridera.sdk.domain.model.error.ErrorModel", this, 7).apply {
        addElement("errorCode", true)
        addElement("clientErrorCode", true)
        addElement("title", true)
        addElement("description", true)
        addElement("errorMessage", true)
        addElement("message", true)
        addElement("fieldErrors", true)
    }

    /**
     * Entries are listed by element index, so position 0 must stay ErrorCodeSerializer and
     * position 4 ErrorMessageSerializer to match their elements.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            ErrorCodeSerializer,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            ErrorMessageSerializer,
            String.serializer().nullable,
            ListSerializer(FieldErrorModelSerializer).nullable,
        )

    /**
     * Every property is handed to the encoder whether or not it is null; the format decides
     * whether a null value is written out or left out.
     */
    override fun serialize(encoder: Encoder, value: ErrorModel) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeNullableSerializableElement(descriptor, 0, ErrorCodeSerializer, value.errorCode)
        composite.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.clientErrorCode)
        composite.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.title)
        composite.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.description)
        composite.encodeNullableSerializableElement(descriptor, 4, ErrorMessageSerializer, value.errorMessage)
        composite.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.message)
        composite.encodeNullableSerializableElement(descriptor, 6, ListSerializer(FieldErrorModelSerializer), value.fieldErrors)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ErrorModel {
        val composite = decoder.beginStructure(descriptor)
        var errorCode: String? = null
        var clientErrorCode: String? = null
        var title: String? = null
        var description: String? = null
        var errorMessage: String? = null
        var message: String? = null
        var fieldErrors: List<FieldErrorModel>? = null
        // This route is taken only when the format states that all seven elements follow in
        // declaration order, so each is read once by index without a loop.
        if (composite.decodeSequentially()) {
            errorCode = composite.decodeNullableSerializableElement(
                descriptor,
                0,
                ErrorCodeSerializer,
                errorCode,
            )
            clientErrorCode = composite.decodeNullableSerializableElement(
                descriptor,
                1,
                String.serializer(),
                clientErrorCode,
            )
            title = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), title)
            description = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), description)
            errorMessage = composite.decodeNullableSerializableElement(
                descriptor,
                4,
                ErrorMessageSerializer,
                errorMessage,
            )
            message = composite.decodeNullableSerializableElement(descriptor, 5, String.serializer(), message)
            fieldErrors = composite.decodeNullableSerializableElement(
                descriptor,
                6,
                ListSerializer(FieldErrorModelSerializer),
                fieldErrors,
            )
        } else {
            // Elements may arrive in any order and any subset; for example, input holding only
            // fieldErrors and title yields indices 6 and 2 in whatever order they appear, then
            // DECODE_DONE, and the other five properties stay null.
            var done = false
            while (!done) {
                // An index other than DECODE_DONE or 0 to 6 ends decoding with
                // UnknownFieldException.
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> done = true
                    0 -> errorCode = composite.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        ErrorCodeSerializer,
                        errorCode,
                    )
                    1 -> clientErrorCode = composite.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        String.serializer(),
                        clientErrorCode,
                    )
                    2 -> title = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), title)
                    3 -> description = composite.decodeNullableSerializableElement(
                        descriptor,
                        3,
                        String.serializer(),
                        description,
                    )
                    4 -> errorMessage = composite.decodeNullableSerializableElement(
                        descriptor,
                        4,
                        ErrorMessageSerializer,
                        errorMessage,
                    )
                    5 -> message = composite.decodeNullableSerializableElement(
                        descriptor,
                        5,
                        String.serializer(),
                        message,
                    )
                    // Each entry of fieldErrors goes through FieldErrorModelSerializer, so a
                    // single entry lacking any of its three keys makes the whole ErrorModel fail
                    // to decode.
                    6 -> fieldErrors = composite.decodeNullableSerializableElement(
                        descriptor,
                        6,
                        ListSerializer(FieldErrorModelSerializer),
                        fieldErrors,
                    )
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // The structure is closed before the object is built, and the constructor receives every
        // property by name, so its parameter order does not matter here.
        composite.endStructure(descriptor)
        return ErrorModel(
            errorCode = errorCode,
            clientErrorCode = clientErrorCode,
            title = title,
            description = description,
            errorMessage = errorMessage,
            message = message,
            fieldErrors = fieldErrors,
        )
    }
}
