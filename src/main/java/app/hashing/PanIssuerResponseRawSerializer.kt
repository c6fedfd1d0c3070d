/*
 * Converts PanIssuerResponseRaw to and from a kotlinx.serialization format as two nullable nested
 * structures. The error element is handled by ErrorModelSerializer, and issuerInfo by
 * IssuerInfoSerializer. The descriptor fixes them at indexes 0 and 1. Decoding reads each element
 * that is present as a nested structure, tracks which ones arrived in a two-bit mask and builds
 * the model from the values and the mask.
 */
package app.hashing

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import app.error2.ErrorModelSerializer
import ua.bridera.sdk.data.model.PanIssuerResponseRaw

internal class PanIssuerResponseRawSerializer() : GeneratedSerializer<PanIssuerResponseRaw> , KSerializer<PanIssuerResponseRaw> {
    override val descriptor: SerialDescriptor
        get() = Companion.descriptor
    /**
     * Entry order must match the descriptor: index 0 is error and index 1 is issuerInfo.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
            ErrorModelSerializer.instance.nullable,
            IssuerInfoSerializer.instance.nullable
        )
    /**
     * The model's write method emits both nested elements between beginStructure and endStructure.
     */
    override fun serialize(encoder: Encoder, value: PanIssuerResponseRaw) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        PanIssuerResponseRaw.`write$Self$composeApp_release`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }
    override fun deserialize(decoder: Decoder): PanIssuerResponseRaw {
        var error: ua.bridera.sdk.domain.model.error.ErrorModel? = null
        var issuerInfo: ua.bridera.sdk.data.model.IssuerInfo? = null
        // one bit per element read, checked by the model's constructor
        var seenMask = 0
        val compositeDecoder = decoder.beginStructure(descriptor)
        // Sequential decoders give both elements in order, so the mask is 3.
        if (compositeDecoder.decodeSequentially()) {
            error = compositeDecoder.decodeNullableSerializableElement(
                descriptor, 
                0, 
                ErrorModelSerializer.instance, 
                null
            )
            issuerInfo = compositeDecoder.decodeNullableSerializableElement(
                descriptor,
                1,
                IssuerInfoSerializer.instance, 
                null
            )
            seenMask = 3
        } else {
            // Example: a response holding only issuerInfo yields index 1 alone, giving mask 2, and
            // error stays null. On a repeated element, the earlier decoded value is passed in as
            // the previous value.
            while (true) {
                val index = compositeDecoder.decodeElementIndex(descriptor)
                when (index) {
                    0 -> {
                        error = compositeDecoder.decodeNullableSerializableElement(
                            descriptor, index, ErrorModelSerializer.instance, error)
                        seenMask = seenMask or 1
                    }

                    1 -> {
                        issuerInfo = compositeDecoder.decodeNullableSerializableElement(
                            descriptor, index, IssuerInfoSerializer.instance, issuerInfo)
                        seenMask = seenMask or 2
                    }

                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        // The mask tells the constructor which of the two elements arrived; the final argument is
        // always null here.
        return PanIssuerResponseRaw(seenMask, error, issuerInfo, null)
    }
    companion object {
        @JvmField
        val instance: PanIssuerResponseRawSerializer = PanIssuerResponseRawSerializer()

        private val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "ua.bridera.sdk.data.model.PanIssuerResponseRaw", 
            instance,
            2
        ).apply {
            // Both elements are marked optional, so the data may carry either, both or neither.
            addElement("error", true)
            addElement("issuerInfo", true)
        }
    }
}
