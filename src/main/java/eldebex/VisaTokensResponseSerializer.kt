/*
 * Converts the response model to and from kotlinx.serialization formats. The model holds an
 * optional error object and an optional list of card objects. The error element is delegated to
 * ErrorModelSerializer, and each list item goes through EldeBexRawSerializer. Both elements follow
 * the same rule: they are written only when non-null or when defaults are encoded, and left null
 * when absent on input. Nothing here requires exactly one of the two to be present.
 */
package eldebex

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

import app.error2.ErrorModelSerializer
import ua.bridera.sdk.data.model.visaTokens.EldeBexRaw
import ua.bridera.sdk.data.model.visaTokens.VisaTokensResponse
import ua.bridera.sdk.domain.model.error.ErrorModel

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
public object VisaTokensResponseSerializer : GeneratedSerializer<VisaTokensResponse> {
  public override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ua.bridera.sdk.data.model.visaTokens.VisaTokensResponse") {
    element<ErrorModel?>("error", isOptional = true)
    element<List<EldeBexRaw>?>("userTokens", isOptional = true)
  }

  /**
   * The order follows the descriptor: the error at index 0 and the card list at index 1.
   */
  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    ErrorModelSerializer.nullable,
    ListSerializer(EldeBexRawSerializer).nullable
  )

  public override fun serialize(encoder: Encoder, `value`: VisaTokensResponse) {
    val compositeOutput = encoder.beginStructure(descriptor)
    // Optional elements are written only when set or when defaults are encoded.
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 0) || value.error != null) {
      // For example, a response whose error is null and whose userTokens holds two cards writes
      // only the userTokens element under default settings.
      compositeOutput.encodeNullableSerializableElement(descriptor, 0, ErrorModelSerializer, value.error)
    }
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.userTokens != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 1,
          ListSerializer(EldeBexRawSerializer), value.userTokens)
    }
    compositeOutput.endStructure(descriptor)
  }

  public override fun deserialize(decoder: Decoder): VisaTokensResponse {
    // Both start as null, so input containing neither key decodes to a response with error and
    // userTokens both null, and no exception is raised.
    var error: ErrorModel? = null
    var userTokens: List<EldeBexRaw>? = null
    val compositeInput = decoder.beginStructure(descriptor)
    var shouldContinue = true
    var index = 0
    // The sequential path reads the error first and then the list, matching descriptor indices 0
    // and 1.
    if (compositeInput.decodeSequentially()) {
      error = compositeInput.decodeNullableSerializableElement(descriptor, 0, ErrorModelSerializer, error)
      userTokens = compositeInput.decodeNullableSerializableElement(descriptor, 1,
          ListSerializer(EldeBexRawSerializer), userTokens)
    } else {
      while (shouldContinue) {
        // In keyed mode the two elements may arrive in either order. -1 ends the loop, and any
        // other unknown index throws.
        index = compositeInput.decodeElementIndex(descriptor)
        if (index != -1) {
          when (index) {
            0 -> error = compositeInput.decodeNullableSerializableElement(descriptor, 0,
                ErrorModelSerializer, error)
            1 -> userTokens = compositeInput.decodeNullableSerializableElement(descriptor, 1,
                ListSerializer(EldeBexRawSerializer), userTokens)
            else -> throw SerializationException("Unknown element index $index")
          }
        } else {
          shouldContinue = false
        }
      }
    }
    // The structure is closed after both elements are read and before the response is built.
    compositeInput.endStructure(descriptor)
    return VisaTokensResponse(
      error = error,
      userTokens = userTokens
    )
  }
}
