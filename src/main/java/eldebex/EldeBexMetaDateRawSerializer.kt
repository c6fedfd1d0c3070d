/*
 * Converts the colour metadata model to and from any kotlinx.serialization format by hand, in the
 * same shape the plugin would generate. The descriptor fixes the element names and the indices 0
 * to 2, and childSerializers, serialize and deserialize all rely on that same order. Encoding
 * writes a colour only when it is non-null or the format asks for defaults. Decoding accepts
 * either a sequential stream or keyed elements in any order, and any colour that is absent stays
 * null.
 */
package eldebex

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

import ua.bridera.sdk.data.model.visaTokens.EldeBexMetaDateRaw

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
public object EldeBexMetaDateRawSerializer : GeneratedSerializer<EldeBexMetaDateRaw> {
  /**
   * Formats such as JSON use the element names as keys, so renaming one changes the wire shape.
   * Reordering them shifts the indices that the other methods hard-code.
   */
  public override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ua.bridera.sdk.data.model.visaTokens.EldeBexMetaDateRaw") {
    element<String?>("labelColor", isOptional = true)
    element<String?>("backgroundColor", isOptional = true)
    element<String?>("foregroundColor", isOptional = true)
  }

  /**
   * Position i must match descriptor index i, because callers that inspect child serializers look
   * them up by index.
   */
  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    String.serializer().nullable,
    String.serializer().nullable,
    String.serializer().nullable
  )

  public override fun serialize(encoder: Encoder, `value`: EldeBexMetaDateRaw) {
    val compositeOutput = encoder.beginStructure(descriptor)
    // Optional elements are written only when set or when defaults are encoded.
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 0) || value.labelColor != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.labelColor)
    }
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.backgroundColor != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.backgroundColor)
    }
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 2) || value.foregroundColor != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.foregroundColor)
    }
    compositeOutput.endStructure(descriptor)
  }

  public override fun deserialize(decoder: Decoder): EldeBexMetaDateRaw {
    // These locals start as null, so any element missing from the input reaches the constructor as
    // null without a separate presence check.
    var labelColor: String? = null
    var backgroundColor: String? = null
    var foregroundColor: String? = null
    val compositeInput = decoder.beginStructure(descriptor)
    var shouldContinue = true
    var index = 0
    // Formats return true here only when every element arrives in descriptor order. In that case
    // all three are read by fixed index and no index loop is needed.
    if (compositeInput.decodeSequentially()) {
      labelColor = compositeInput.decodeNullableSerializableElement(descriptor, 0, String.serializer(), labelColor)
      backgroundColor = compositeInput.decodeNullableSerializableElement(descriptor, 1, String.serializer(), backgroundColor)
      foregroundColor = compositeInput.decodeNullableSerializableElement(descriptor, 2, String.serializer(), foregroundColor)
    } else {
      while (shouldContinue) {
        // decodeElementIndex returns -1 (CompositeDecoder.DECODE_DONE) once the structure has no
        // more elements. That value ends the loop, and any index above 2 falls through to the
        // exception.
        index = compositeInput.decodeElementIndex(descriptor)
        if (index != -1) {
          when (index) {
            0 -> labelColor = compositeInput.decodeNullableSerializableElement(descriptor, 0, String.serializer(), labelColor)
            1 -> backgroundColor = compositeInput.decodeNullableSerializableElement(descriptor, 1, String.serializer(), backgroundColor)
            2 -> foregroundColor = compositeInput.decodeNullableSerializableElement(descriptor, 2, String.serializer(), foregroundColor)
            else -> throw SerializationException("Unknown element index $index")
          }
        } else {
          shouldContinue = false
        }
      }
    }
    // endStructure runs after every element has been read, so the decoder can finish the structure
    // before the object is built.
    compositeInput.endStructure(descriptor)
    return EldeBexMetaDateRaw(
      labelColor = labelColor,
      backgroundColor = backgroundColor,
      foregroundColor = foregroundColor
    )
  }
}
