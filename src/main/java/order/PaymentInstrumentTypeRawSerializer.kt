/*
 * Serializes PaymentInstrumentTypeRaw as a seven-element structure: three nullable doubles, a
 * required instrumentType string, a nullable int, a required userPaymentInstruments list and a
 * nullable storedCards list. The descriptor fixes each element's index and optional flag, and
 * childSerializers supplies one serializer per index in the same order. deserialize fills seven
 * locals plus a presence bitmask, then calls the mask-taking constructor. The two list elements
 * reuse serializers at positions 5 and 6 of PaymentInstrumentTypeRaw's `$childSerializers` array,
 * so those positions must stay aligned with this descriptor. Writing is delegated to write$Self
 * between beginStructure and endStructure.
 */
package order

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import ua.bridera.sdk.data.model.createOrder.PaymentInstrumentTypeRaw

@OptIn(InternalSerializationApi::class)
object PaymentInstrumentTypeRawSerializer : GeneratedSerializer<PaymentInstrumentTypeRaw> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ua.bridera.sdk.data.model.createOrder.PaymentInstrumentTypeRaw", this, 7).apply {
            // Elements flagged true may be left out of the input; only instrumentType and
            // userPaymentInstruments are registered as required.
            addElement("amountMax", true)
            addElement("amountMin", true)
            addElement("commission", true)
            addElement("instrumentType", false)
            addElement("priorityIndex", true)
            addElement("userPaymentInstruments", false)
            addElement("storedCards", true)
        }

    /**
     * The unchecked cast of the storedCards serializer to KSerializer<Any> gives .nullable a
     * concrete type to wrap, so a null list can be written and read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun childSerializers(): Array<KSerializer<*>> {
        val rawSerializer = PaymentInstrumentTypeRaw.`$childSerializers`
        return arrayOf(
            Double.serializer().nullable,
            Double.serializer().nullable,
            Double.serializer().nullable,
            String.serializer(),
            Int.serializer().nullable,
            rawSerializer[5],
            (rawSerializer[6] as KSerializer<Any>).nullable,
        )
    }

    override fun serialize(encoder: Encoder, value: PaymentInstrumentTypeRaw) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        PaymentInstrumentTypeRaw.`write$Self`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): PaymentInstrumentTypeRaw {
        val dec = decoder.beginStructure(descriptor)
        val rawSerializer = PaymentInstrumentTypeRaw.`$childSerializers`
        var local0: Double? = null
        var local1: Double? = null
        var local2: Double? = null
        var local3: String? = null
        var local4: Int? = null
        var local5: List<*>? = null
        var local6: List<*>? = null
        // bit i is set once element i has been decoded
        var seen = 0
        // Sequential mode reads all seven elements in order, so seen becomes 127 (binary 1111111),
        // with every bit set.
        if (dec.decodeSequentially()) {
            local0 = dec.decodeNullableSerializableElement(descriptor, 0, Double.serializer(), local0)
            local1 = dec.decodeNullableSerializableElement(descriptor, 1, Double.serializer(), local1)
            local2 = dec.decodeNullableSerializableElement(descriptor, 2, Double.serializer(), local2)
            // instrumentType is read with decodeStringElement, which yields a non-null String,
            // unlike the nullable elements around it.
            local3 = dec.decodeStringElement(descriptor, 3)
            local4 = dec.decodeNullableSerializableElement(descriptor, 4, Int.serializer(), local4)
            // The shared list serializers are untyped here, so their results are cast to List<*>
            // to fit the locals.
            local5 = dec.decodeSerializableElement(descriptor, 5, rawSerializer[5], local5) as List<*>
            local6 = dec.decodeNullableSerializableElement(descriptor, 6, rawSerializer[6], local6) as List<*>?
            seen = 127
        } else {
            var flag = true
            while (flag) {
                // Each branch ORs in bit (1 shl index). For example, input carrying only
                // instrumentType and userPaymentInstruments gives 8 or 0x20 = 40, leaving the
                // optional bits clear. A repeated key overwrites its local and sets the same bit
                // again.
                val index = dec.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> flag = false
                    0 -> {
                        local0 = dec.decodeNullableSerializableElement(descriptor, 0, Double.serializer(), local0)
                        seen = seen or 1
                    }
                    1 -> {
                        local1 = dec.decodeNullableSerializableElement(descriptor, 1, Double.serializer(), local1)
                        seen = seen or 2
                    }
                    2 -> {
                        local2 = dec.decodeNullableSerializableElement(descriptor, 2, Double.serializer(), local2)
                        seen = seen or 4
                    }
                    3 -> {
                        local3 = dec.decodeStringElement(descriptor, 3)
                        seen = seen or 8
                    }
                    4 -> {
                        local4 = dec.decodeNullableSerializableElement(descriptor, 4, Int.serializer(), local4)
                        seen = seen or 0x10
                    }
                    5 -> {
                        local5 = dec.decodeSerializableElement(descriptor, 5, rawSerializer[5], local5) as List<*>
                        seen = seen or 0x20
                    }
                    6 -> {
                        local6 = dec.decodeNullableSerializableElement(descriptor, 6, rawSerializer[6], local6) as List<*>?
                        seen = seen or 0x40
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        dec.endStructure(descriptor)
        // The mask goes first so the constructor can see which of the seven values were actually
        // present; the trailing argument is always null.
        return PaymentInstrumentTypeRaw(seen, local0, local1, local2, local3, local4, local5, local6, null)
    }
}
