/*
 * Serializes and deserializes UserPaymentInstrumentRaw through the kotlinx.serialization
 * GeneratedSerializer contract. The descriptor fixes seven element names at indices 0 to 6, and
 * childSerializers, the decode calls and the bit flags all depend on that order. Encoding is
 * handed to the model's write$Self function inside one structure. Decoding collects each field
 * into a local and records in a bitmask which indices were read. It fails when instrumentId or
 * instrumentType was never read.
 */
package order

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import ua.bridera.sdk.data.model.createOrder.AdditionalParams
import ua.bridera.sdk.data.model.createOrder.UserPaymentInstrumentRaw

@OptIn(InternalSerializationApi::class)
object UserPaymentInstrumentRawSerializer :
    GeneratedSerializer<UserPaymentInstrumentRaw> {
    /**
     * The element count of 7 must match the addElement calls below, and each call's position is
     * the index used in deserialize.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "ua.bridera.sdk.data.model.createOrder.UserPaymentInstrumentRaw",
            this,
            7,
        ).apply {
            addElement("additionalParams", isOptional = true)
            addElement("alias", isOptional = true)
            addElement("commission", isOptional = true)
            // Only this element and the next are non-optional, and they map to bits 0x08 and 0x10
            // of the seen mask.
            addElement("instrumentId", isOptional = false)
            addElement("instrumentType", isOptional = false)
            addElement("instrumentValue", isOptional = true)
            addElement("priorityIndex", isOptional = true)
        }

    /**
     * Entries line up with the descriptor by index, and the two non-nullable serializers belong to
     * the required instrumentId and instrumentType.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            AdditionalParamsSerializer.nullable,
            String.serializer().nullable,
            Double.serializer().nullable,
            Int.serializer(),
            String.serializer(),
            String.serializer().nullable,
            Int.serializer().nullable,
        )

    override fun serialize(
        encoder: Encoder,
        value: UserPaymentInstrumentRaw,
    ) {
        // The model's fields are written between beginStructure and endStructure so that the
        // format treats them as one object.
        val output = encoder.beginStructure(descriptor)
        UserPaymentInstrumentRaw.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): UserPaymentInstrumentRaw {
        var additionalParams: AdditionalParams? = null
        var alias: String? = null
        var commission: Double? = null
        // These starting values never reach the result, because a missing required field throws
        // before construction.
        var instrumentId: Int = 0
        var instrumentType: String = ""
        var instrumentValue: String? = null
        var priorityIndex: Int? = null
        // One bit per element that was read
        var seen = 0
        val input = decoder.beginStructure(descriptor)
        // When the format promises every element in declaration order, each is read by its fixed
        // index and all seven bits are set at once, since 0x7f covers bits 0 to 6.
        if (input.decodeSequentially()) {
            additionalParams = input.decodeNullableSerializableElement(descriptor, 0, AdditionalParamsSerializer, additionalParams)
            alias = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), alias)
            commission = input.decodeNullableSerializableElement(descriptor, 2, Double.serializer(), commission)
            instrumentId = input.decodeIntElement(descriptor, 3)
            instrumentType = input.decodeStringElement(descriptor, 4)
            instrumentValue = input.decodeNullableSerializableElement(descriptor, 5, String.serializer(), instrumentValue)
            priorityIndex = input.decodeNullableSerializableElement(descriptor, 6, Int.serializer(), priorityIndex)
            seen = 0x7f
        } else {
            var keepReading = true
            while (keepReading) {
                // Otherwise elements arrive by index in any order and may be absent, and each case
                // ORs in its own bit, so reading instrumentId sets 0x08.
                when (val index = input.decodeElementIndex(descriptor)) {
                    // DECODE_DONE is the only normal exit from the loop, and any index outside 0
                    // to 6 raises UnknownFieldException.
                    CompositeDecoder.DECODE_DONE -> keepReading = false
                    0 -> {
                        additionalParams = input.decodeNullableSerializableElement(descriptor, 0, AdditionalParamsSerializer, additionalParams)
                        seen = seen or 0x01
                    }
                    1 -> {
                        alias = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), alias)
                        seen = seen or 0x02
                    }
                    2 -> {
                        commission = input.decodeNullableSerializableElement(descriptor, 2, Double.serializer(), commission)
                        seen = seen or 0x04
                    }
                    3 -> {
                        instrumentId = input.decodeIntElement(descriptor, 3)
                        seen = seen or 0x08
                    }
                    4 -> {
                        instrumentType = input.decodeStringElement(descriptor, 4)
                        seen = seen or 0x10
                    }
                    5 -> {
                        instrumentValue = input.decodeNullableSerializableElement(descriptor, 5, String.serializer(), instrumentValue)
                        seen = seen or 0x20
                    }
                    6 -> {
                        priorityIndex = input.decodeNullableSerializableElement(descriptor, 6, Int.serializer(), priorityIndex)
                        seen = seen or 0x40
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // The structure is closed before validation, so a missing field is reported only after
        // this object's input has been consumed.
        input.endStructure(descriptor)
        // instrumentId and instrumentType are required
        if ((seen and 0x18) != 0x18) {
            // 0x18 is 0x08 combined with 0x10. If only instrumentType was read, seen is 0x10, and
            // masking it gives 0x10 rather than 0x18. The descriptor then lets the exception name
            // instrumentId as missing.
            throwMissingFieldException(seen, 0x18, descriptor)
        }
        // Optional elements that never appeared keep their null starting values.
        return UserPaymentInstrumentRaw(
            additionalParams = additionalParams,
            alias = alias,
            commission = commission,
            instrumentId = instrumentId,
            instrumentType = instrumentType,
            instrumentValue = instrumentValue,
            priorityIndex = priorityIndex,
        )
    }
}
