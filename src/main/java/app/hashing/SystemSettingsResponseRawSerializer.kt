/*
 * Converts SystemSettingsResponseRaw to and from any kotlinx.serialization format as a structure
 * with two fields, error and systemInfo. The descriptor fixes their names and indices, and
 * childSerializers lists one serializer per index in the same order. Both serialize and
 * deserialize work inside one structure opened and closed on that descriptor. Writing is handed to
 * the model's own write$Self. Reading collects the fields and a bit mask of the ones it saw, then
 * builds the model from both.
 */
package app.hashing

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

import app.error2.ErrorModelSerializer
import ua.bridera.sdk.data.model.SystemSettingsResponseRaw
import ua.bridera.sdk.domain.model.error.ErrorModel

object SystemSettingsResponseRawSerializer : GeneratedSerializer<SystemSettingsResponseRaw> {
    /**
     * Index 0 is error and index 1 is systemInfo, and both are marked optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "ua.bridera.sdk.data.model.SystemSettingsResponseRaw", this, 2
    ).apply {
        addElement("error", true)
        addElement("systemInfo", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = SystemSettingsResponseRaw.`$childSerializers`
        // Entries must follow the descriptor's index order. Both are made nullable, so an explicit
        // null is accepted for either field.
        return arrayOf(ErrorModelSerializer.nullable, serializers[1].nullable)
    }

    override fun serialize(encoder: Encoder, value: SystemSettingsResponseRaw) {
        val descriptor = descriptor

        // write$Self writes into the composite output, so it has to run between beginStructure and
        // endStructure on the same descriptor.
        val compositeOutput = encoder.beginStructure(descriptor)
        SystemSettingsResponseRaw.`write$Self`(value, compositeOutput, descriptor)
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): SystemSettingsResponseRaw {
        val descriptor = descriptor

        var errorField: ErrorModel? = null
        var systemInfoField: Map<*, *>? = null
        var flag = true
        // bit mask of the elements that were read
        var index = 0
        val decoder = decoder.beginStructure(descriptor)
        val serializers = SystemSettingsResponseRaw.`$childSerializers`
        // When the format reports sequential decoding, both elements are read in index order
        // without asking for indices. The mask is then set to 3, meaning both bits are set.
        if (decoder.decodeSequentially()) {
            errorField = decoder.decodeNullableSerializableElement(
                descriptor, 0, ErrorModelSerializer, errorField
            )
            systemInfoField = decoder.decodeNullableSerializableElement(
                descriptor, 1, serializers[1], systemInfoField
            ) as Map<*, *>?
            index = 3
        } else {
            while (flag) {
                // An index of -1 ends the loop, and any index other than 0 or 1 raises
                // UnknownFieldException. For input holding only systemInfo, the loop sees 1 and
                // then -1, so the mask ends as 2 and errorField stays null.
                when (val i = decoder.decodeElementIndex(descriptor)) {
                    -1 -> flag = false
                    0 -> {
                        errorField = decoder.decodeNullableSerializableElement(
                            descriptor, 0, ErrorModelSerializer, errorField
                        )
                        index = index or 0x1
                    }
                    1 -> {
                        systemInfoField = decoder.decodeNullableSerializableElement(
                            descriptor, 1, serializers[1], systemInfoField
                        ) as Map<*, *>?
                        index = index or 0x2
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        decoder.endStructure(descriptor)
        return SystemSettingsResponseRaw(index, errorField, systemInfoField, null)
    }
}
