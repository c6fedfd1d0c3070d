/*
 * Converts the request model, which holds a single required list of card objects, to and from
 * kotlinx.serialization formats. Each list item is handled by EldeBexRawSerializer, so the
 * per-card optional-field rules apply inside the list. Unlike the other serializers, this element
 * is always written, and decoding fails with MissingFieldException when the input lacks it.
 */
package eldebex

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

import ua.bridera.sdk.data.model.visaTokens.EldeBexRaw
import ua.bridera.sdk.data.model.visaTokens.VisaTokensRequest

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
public object VisaTokensRequestSerializer : GeneratedSerializer<VisaTokensRequest> {
  public override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ua.bridera.sdk.data.model.visaTokens.VisaTokensRequest") {
    // No isOptional flag is set, so the descriptor marks this element as required.
    element<List<EldeBexRaw>>("cardGuiList")
  }

  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    ListSerializer(EldeBexRawSerializer)
  )

  public override fun serialize(encoder: Encoder, `value`: VisaTokensRequest) {
    val compositeOutput = encoder.beginStructure(descriptor)
    // The list is written unconditionally, even when it is empty, because the element is required
    // and there is no default to skip.
    compositeOutput.encodeSerializableElement(descriptor, 0, ListSerializer(EldeBexRawSerializer),
        value.cardGuiList)
    compositeOutput.endStructure(descriptor)
  }

  public override fun deserialize(decoder: Decoder): VisaTokensRequest {
    // The local is nullable only so that a missing element can be detected after reading. The
    // model property itself receives a non-null list.
    var cardGuiList: List<EldeBexRaw>? = null
    val compositeInput = decoder.beginStructure(descriptor)
    var shouldContinue = true
    var index = 0
    // In sequential mode the single element is read directly at index 0.
    if (compositeInput.decodeSequentially()) {
      cardGuiList = compositeInput.decodeSerializableElement(descriptor, 0,
          ListSerializer(EldeBexRawSerializer), cardGuiList)
    } else {
      while (shouldContinue) {
        // An input with no elements ends this loop at once with the list still null, which
        // triggers the missing-field error below.
        index = compositeInput.decodeElementIndex(descriptor)
        if (index != -1) {
          when (index) {
            0 -> cardGuiList = compositeInput.decodeSerializableElement(descriptor, 0,
                ListSerializer(EldeBexRawSerializer), cardGuiList)
            else -> throw SerializationException("Unknown element index $index")
          }
        } else {
          shouldContinue = false
        }
      }
    }
    // The structure is closed before the presence check, so a missing element is reported after
    // the input has been fully consumed.
    compositeInput.endStructure(descriptor)
    return VisaTokensRequest(
      // The element is required, so a missing one is a decoding error.
      cardGuiList = cardGuiList ?: throw MissingFieldException("cardGuiList", descriptor.serialName)
    )
  }
}
