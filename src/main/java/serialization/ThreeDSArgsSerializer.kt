/*
 * Serializes ThreeDSArgs as a structure of four nullable strings, each marked optional. Writing
 * hands the structure to ThreeDSArgs' own write$Self$composeApp_release. Reading fills four
 * locals, either in fixed order or by element index, and records in a bit mask which fields
 * arrived. The descriptor, childSerializers and the decode calls must keep the same order of
 * indices 0 to 3.
 */
package serialization

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import ua.bridera.sdk.presentation.threeDS.ThreeDSArgs

@Suppress("unused")
@OptIn(InternalSerializationApi::class)
object ThreeDSArgsSerializer : GeneratedSerializer<ThreeDSArgs> {
  /**
   * The order of addElement calls fixes each field's index, and childSerializers and deserialize
   * rely on that index. The true flag marks the element as optional, so it may be absent from the
   * input.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
      "ua.bridera.sdk.presentation.threeDS.ThreeDSArgs", this, 4).apply {
    addElement("actionUrl", true)
    addElement("actionContentHtml", true)
    addElement("alternativeRedirectUrl", true)
    addElement("actionConfirm", true)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    String.serializer().nullable,
    String.serializer().nullable,
    String.serializer().nullable,
    String.serializer().nullable
  )

  override fun serialize(encoder: Encoder, `value`: ThreeDSArgs) {
    val output: CompositeEncoder = encoder.beginStructure(descriptor)
    ThreeDSArgs.`write$Self$composeApp_release`(value, output, descriptor)
    output.endStructure(descriptor)
  }

  override fun deserialize(decoder: Decoder): ThreeDSArgs {
    // маска прочитаних полів
    var seen = 0
    var local0: String? = null
    var local1: String? = null
    var local2: String? = null
    var local3: String? = null
    val input: CompositeDecoder = decoder.beginStructure(descriptor)
    // Sequential decoding reads all four elements in index order without index lookups, so every
    // field counts as present and the mask becomes 15 (1 or 2 or 4 or 8).
    if (input.decodeSequentially()) {
      local0 = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(),
          local0)
      local1 = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(),
          local1)
      local2 = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(),
          local2)
      local3 = input.decodeNullableSerializableElement(descriptor, 3, String.serializer(),
          local3)
      seen = 15
    } else {
      while(true) {
        // Formats that may omit or reorder fields report each element's index until DECODE_DONE.
        // Any index outside 0 to 3 throws UnknownFieldException.
        val index : Int = input.decodeElementIndex(descriptor)
        when(index) {
          CompositeDecoder.DECODE_DONE -> break
          // Each field sets its own bit: index 0 sets 1, index 1 sets 2, index 2 sets 4 and index
          // 3 sets 8. Reading only actionUrl and actionConfirm therefore leaves seen at 9.
          0 -> {
            local0 = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(),
                local0)
            seen = seen or 1
          }
          1 -> {
            local1 = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(),
                local1)
            seen = seen or 2
          }
          2 -> {
            local2 = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(),
                local2)
            seen = seen or 4
          }
          3 -> {
            local3 = input.decodeNullableSerializableElement(descriptor, 3, String.serializer(),
                local3)
            seen = seen or 8
          }
          else -> throw UnknownFieldException(index)
        }
      }
    }
    input.endStructure(descriptor)
    // The bit mask of read fields goes first, followed by the four values in index order, and the
    // last argument is null.
    return ThreeDSArgs(seen, local0,
      local1, local2, local3, null)
  }
}
