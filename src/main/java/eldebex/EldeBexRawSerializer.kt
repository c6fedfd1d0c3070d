/*
 * Converts the card model to and from kotlinx.serialization formats. It handles two string
 * identifiers, a list of strings and a nested metadata object, and all four are optional and
 * nullable. The nested object is handled by delegating to EldeBexMetaDateRawSerializer, so its own
 * optional-field rules apply inside this structure. The descriptor's element order (0 to 3) is
 * shared by childSerializers, serialize and both decoding paths, so any of them must change
 * together.
 */
package eldebex

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

import ua.bridera.sdk.data.model.visaTokens.EldeBexMetaDateRaw
import ua.bridera.sdk.data.model.visaTokens.EldeBexRaw

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
public object EldeBexRawSerializer : GeneratedSerializer<EldeBexRaw> {
  public override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ua.bridera.sdk.data.model.visaTokens.EldeBexRaw") {
    element<String?>("cardGuid", isOptional = true)
    element<String?>("digitalCardGuid", isOptional = true)
    // A list element and a nested object element sit beside the plain strings. Each is still
    // nullable and optional, so the whole element may be missing from the input.
    element<List<String>?>("cardBrandImages", isOptional = true)
    element<EldeBexMetaDateRaw?>("cardMetaData", isOptional = true)
  }

  /**
   * Index 3 reuses EldeBexMetaDateRawSerializer so the nested object follows the same
   * optional-field rules.
   */
  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    String.serializer().nullable,
    String.serializer().nullable,
    ListSerializer(String.serializer()).nullable,
    EldeBexMetaDateRawSerializer.nullable
  )

  public override fun serialize(encoder: Encoder, `value`: EldeBexRaw) {
    val compositeOutput = encoder.beginStructure(descriptor)
    // Optional elements are written only when set or when defaults are encoded.
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 0) || value.cardGuid != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.cardGuid)
    }
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.digitalCardGuid != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.digitalCardGuid)
    }
    // A non-null empty list still passes this check, so it is written as an empty collection
    // rather than omitted. Only null is skipped.
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 2) || value.cardBrandImages != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 2, ListSerializer(String.serializer()),
          value.cardBrandImages)
    }
    // The nested object is written through the metadata serializer, which omits its own null
    // colours. For example, metadata with only backgroundColor set appears as a nested structure
    // holding just that one key.
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 3) || value.cardMetaData != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 3, EldeBexMetaDateRawSerializer,
          value.cardMetaData)
    }
    compositeOutput.endStructure(descriptor)
  }

  public override fun deserialize(decoder: Decoder): EldeBexRaw {
    // All four fields start as null, so an input carrying only cardGuid yields a card whose other
    // three properties are null.
    var cardGuid: String? = null
    var digitalCardGuid: String? = null
    var cardBrandImages: List<String>? = null
    var cardMetaData: EldeBexMetaDateRaw? = null
    val compositeInput = decoder.beginStructure(descriptor)
    var shouldContinue = true
    var index = 0
    // The sequential branch reads indices 0 to 3 in fixed order and uses the same element
    // serializers as the keyed branch below.
    if (compositeInput.decodeSequentially()) {
      cardGuid = compositeInput.decodeNullableSerializableElement(descriptor, 0, String.serializer(), cardGuid)
      digitalCardGuid = compositeInput.decodeNullableSerializableElement(descriptor, 1, String.serializer(), digitalCardGuid)
      cardBrandImages = compositeInput.decodeNullableSerializableElement(descriptor, 2, ListSerializer(String.serializer()), cardBrandImages)
      cardMetaData = compositeInput.decodeNullableSerializableElement(descriptor, 3, EldeBexMetaDateRawSerializer, cardMetaData)
    } else {
      while (shouldContinue) {
        // Keys may arrive in any order. Each index selects its element serializer, and -1 stops
        // the loop.
        index = compositeInput.decodeElementIndex(descriptor)
        if (index != -1) {
          when (index) {
            0 -> cardGuid = compositeInput.decodeNullableSerializableElement(descriptor, 0, String.serializer(), cardGuid)
            1 -> digitalCardGuid = compositeInput.decodeNullableSerializableElement(descriptor, 1,
                String.serializer(), digitalCardGuid)
            2 -> cardBrandImages = compositeInput.decodeNullableSerializableElement(descriptor, 2,
                ListSerializer(String.serializer()), cardBrandImages)
            3 -> cardMetaData = compositeInput.decodeNullableSerializableElement(descriptor, 3,
                EldeBexMetaDateRawSerializer, cardMetaData)
            else -> throw SerializationException("Unknown element index $index")
          }
        } else {
          shouldContinue = false
        }
      }
    }
    // Closing the structure before the constructor call lets the decoder finish reading the nested
    // input first.
    compositeInput.endStructure(descriptor)
    return EldeBexRaw(
      cardGuid = cardGuid,
      digitalCardGuid = digitalCardGuid,
      cardBrandImages = cardBrandImages,
      cardMetaData = cardMetaData
    )
  }
}
