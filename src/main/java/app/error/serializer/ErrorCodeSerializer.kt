/*
 * Pulls an error code out of a JSON value that may be a bare primitive or an object, either flat
 * or nested under an "error" key, and writes it back as a plain string or JSON null. Decoding
 * reads the raw JsonElement, so it works only with a JsonDecoder and throws SerializationException
 * with any other format.
 */
package app.error.serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

internal object ErrorCodeSerializer : KSerializer<String?> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("ErrorCodeSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: String?) =
        if (value != null) encoder.encodeString(value) else encoder.encodeNull()

    override fun deserialize(decoder: Decoder): String? {
        val jsonDecoder =
            decoder as? JsonDecoder ?: throw SerializationException("This serializer can only be used with JSON")
        val element = jsonDecoder.decodeJsonElement()

        // A JSON null primitive gives null through contentOrNull, and an array falls to the else
        // branch and also gives null.
        return when (element) {
            is JsonPrimitive -> element.contentOrNull
            is JsonObject -> {
                // The payload may be wrapped in an "error" object
                val errorContainer = element["error"] as? JsonObject ?: element

                // For {"error":{"ErrorCode":"E1"}} the lowercase key is absent, so the result is
                // "E1". If the matched key holds an object or array, jsonPrimitive throws rather
                // than returning null.
                errorContainer["errorCode"]?.jsonPrimitive?.contentOrNull
                    ?: errorContainer["ErrorCode"]?.jsonPrimitive?.contentOrNull
            }

            else -> null
        }
    }
}
