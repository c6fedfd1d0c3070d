/*
 * Converts EldeBex to and from any kotlinx.serialization format as a structure of three nullable
 * strings. Encoding wraps the model's write$Self call in beginStructure and endStructure. Decoding
 * reads each element into a local and records which ones arrived. It then passes that mask and the
 * values to the EldeBex constructor that takes a mask.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.visa

import kotlinx.serialization.builtins.nullable

/**
 * Hand-written serializer for EldeBex built on kotlinx.serialization internal API, hence the
 * opt-in and suppressions. Element indices 0 to 2 must stay in line with the constructor and
 * write$Self order.
 */
object EldeBexSerializer : kotlinx.serialization.internal.GeneratedSerializer<ua.bridera.sdk.domain.model.EldeBex> {
    /**
     * Elements are registered in index order 0, 1, 2, and false flags each one as non-optional in
     * the descriptor.
     */
    public override val `descriptor`: kotlinx.serialization.descriptors.SerialDescriptor =
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("ua.bridera.sdk.domain.model.EldeBex",
            EldeBexSerializer, 3).also {
                it.addElement("cardGuid", false)
                it.addElement("backgroundUrl", false)
                it.addElement("labelColor", false)
            }

    /**
     * Each element uses the nullable string serializer, which matches the String? locals filled in
     * deserialize.
     */
    public override fun childSerializers(): kotlin.Array<kotlinx.serialization.KSerializer<*>> =
        arrayOf(kotlinx.serialization.internal.StringSerializer.nullable,
                kotlinx.serialization.internal.StringSerializer.nullable,
                kotlinx.serialization.internal.StringSerializer.nullable)

    public override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, `value`: ua.bridera.sdk.domain.model.EldeBex) {
        val output = encoder.beginStructure(descriptor)
        ua.bridera.sdk.domain.model.EldeBex.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }

    public override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): ua.bridera.sdk.domain.model.EldeBex {
        val input = decoder.beginStructure(descriptor)
        // Bit mask of the elements that were present in the input
        var seen0 = 0
        var local0: String? = null
        var local1: String? = null
        var local2: String? = null
        // When the decoder reports sequential mode, every element comes in index order, so each is
        // read exactly once. The mask is then set to 7 (binary 111), which marks all three as
        // present.
        if (input.decodeSequentially()) {
            local0 = input.decodeNullableSerializableElement(descriptor,
                0, kotlinx.serialization.internal.StringSerializer,
                local0)
            local1 = input.decodeNullableSerializableElement(descriptor,
                1, kotlinx.serialization.internal.StringSerializer,
                local1)
            local2 = input.decodeNullableSerializableElement(descriptor,
                2, kotlinx.serialization.internal.StringSerializer,
                local2)
            seen0 = 7
        } else {
            var done = true
            // The loop runs while done is true; decodeElementIndex returns -1 once the structure
            // has no more elements, and that case sets it false.
            while (done) {
                val index = input.decodeElementIndex(descriptor)
                when(index) {
                    -1 -> done = false
                    0 -> {
                        local0 = input.decodeNullableSerializableElement(descriptor,
                            0, kotlinx.serialization.internal.StringSerializer,
                            local0)
                        // Bits 1, 2 and 4 stand for elements 0, 1 and 2. For example, input
                        // holding only cardGuid and labelColor gives 1 or 4 = 5.
                        seen0 = seen0 or 1
                    }
                    1 -> {
                        local1 = input.decodeNullableSerializableElement(descriptor,
                            1, kotlinx.serialization.internal.StringSerializer,
                            local1)
                        seen0 = seen0 or 2
                    }
                    2 -> {
                        local2 = input.decodeNullableSerializableElement(descriptor,
                            2, kotlinx.serialization.internal.StringSerializer,
                            local2)
                        seen0 = seen0 or 4
                    }
                    else -> throw
                    // Any index outside 0 to 2 stops decoding with an UnknownFieldException that
                    // carries the index.
                    kotlinx.serialization.UnknownFieldException(index)
                }
            }
        }
        // The structure is closed after all reads and before the object is built, so the decoder
        // can finish consuming it.
        input.endStructure(descriptor)
        // The mask goes first so the constructor can tell which fields were present; the trailing
        // null fills its final parameter.
        return ua.bridera.sdk.domain.model.EldeBex(seen0, local0, local1, local2,
            null)
    }
}
