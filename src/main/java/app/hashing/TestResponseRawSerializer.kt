/*
 * Converts TestResponseRaw to and from a kotlinx.serialization structure with two fields, error
 * and headers. The descriptor fixes the field indices, and childSerializers gives one serializer
 * per index in that order. serialize hands the writing to the model's write$Self inside one
 * structure. deserialize reads the fields into locals while recording a bit mask of the ones that
 * appeared, then passes both to the model's constructor.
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
import ua.bridera.sdk.data.model.TestResponseRaw
import ua.bridera.sdk.domain.model.error.ErrorModel

object TestResponseRawSerializer : GeneratedSerializer<TestResponseRaw> {
    /**
     * error is marked optional but headers is not, unlike SystemSettingsResponseRaw, where both
     * fields are optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "ua.bridera.sdk.data.model.TestResponseRaw", this, 2
    ).apply {
        addElement("error", true)
        addElement("headers", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = TestResponseRaw.`$childSerializers`
        // Unlike error, headers is not wrapped in nullable, which matches the non-nullable
        // decodeSerializableElement calls below.
        return arrayOf(ErrorModelSerializer.nullable, serializers[1])
    }

    override fun serialize(encoder: Encoder, value: TestResponseRaw) {
        val descriptor = descriptor

        val compositeOutput = encoder.beginStructure(descriptor)
        TestResponseRaw.`write$Self`(value, compositeOutput, descriptor)
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): TestResponseRaw {
        val descriptor = descriptor

        var errorField: ErrorModel? = null
        var headersField: Map<*, *>? = null
        var flag = true
        // bit mask of the elements that were read
        var index = 0
        val decoder = decoder.beginStructure(descriptor)
        val serializers = TestResponseRaw.`$childSerializers`
        if (decoder.decodeSequentially()) {
            errorField = decoder.decodeNullableSerializableElement(
                descriptor, 0, ErrorModelSerializer, errorField
            )
            // The cast is needed because the child serializer array is typed KSerializer<*>, so
            // the decoded value comes back untyped.
            headersField = decoder.decodeSerializableElement(
                descriptor, 1, serializers[1], headersField
            ) as Map<*, *>?
            index = 3
        } else {
            while (flag) {
                // Each read sets its own bit: 0x1 for error and 0x2 for headers. If the input has
                // both fields in any order, the mask ends as 3, the same value the sequential
                // branch assigns. If headers never appears, headersField stays null and the mask
                // is 1.
                when (val i = decoder.decodeElementIndex(descriptor)) {
                    -1 -> flag = false
                    0 -> {
                        errorField = decoder.decodeNullableSerializableElement(
                            descriptor, 0, ErrorModelSerializer, errorField
                        )
                        index = index or 0x1
                    }
                    1 -> {
                        headersField = decoder.decodeSerializableElement(
                            descriptor, 1, serializers[1], headersField
                        ) as Map<*, *>?
                        index = index or 0x2
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        decoder.endStructure(descriptor)
        return TestResponseRaw(index, errorField, headersField, null)
    }
}
