/*
 * Converts PaymentResult to and from any kotlinx.serialization format, in the form the
 * serialization plugin generates. Eight named elements are declared in an order that fixes each
 * one's index, and that index is shared by childSerializers, the when branches of deserialize and
 * the bit each element sets in bitMask0. serialize brackets a call to PaymentResult.`write$Self`
 * between opening and closing a structure. deserialize gathers the primitive and nullable values
 * plus the presence mask and hands them to a PaymentResult constructor.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.payment2

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

import ua.bridera.sdk.domain.model.payment.PaymentResult

/**
 * Keeps no mutable state of its own; every call uses only its locals and the encoder or decoder
 * given to it.
 */
object PaymentResultSerializer : GeneratedSerializer<PaymentResult> {
    /**
     * The count 8 must equal the addElement calls. transactionId, paymentState, amount and
     * commission are marked required, and the four service and category elements are optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ua.bridera.sdk.domain.model.payment.PaymentResult", this, 8).apply {
            addElement("transactionId", false)
            addElement("paymentState", false)
            addElement("serviceKey", true)
            addElement("serviceId", true)
            addElement("serviceDescription", true)
            addElement("categoryKey", true)
            addElement("amount", false)
            addElement("commission", false)
        }

    /**
     * Follows descriptor order: Int and String at 0 and 1, four nullable serializers at 2 to 5,
     * and non-null Doubles at 6 and 7. Moving an entry without moving its addElement breaks the
     * index match.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            IntSerializer,
            StringSerializer,
            StringSerializer.nullable,
            IntSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            DoubleSerializer,
            DoubleSerializer,
        )
    }

    /**
     * Opens a composite with this descriptor, lets PaymentResult.`write$Self` write the elements,
     * then closes it with the same descriptor so the format can finish the object.
     */
    override fun serialize(encoder: Encoder, value: PaymentResult) {
        val compositeOutput = encoder.beginStructure(descriptor)
        PaymentResult.`write$Self`(value, compositeOutput, descriptor)
        compositeOutput.endStructure(descriptor)
    }

    /**
     * Reading element n sets bit 2^n in bitMask0. For example, input with only transactionId,
     * paymentState, amount and commission gives 1 + 2 + 64 + 128 = 195, and input with all eight
     * gives 255.
     */
    override fun deserialize(decoder: Decoder): PaymentResult {
        val dec = decoder.beginStructure(descriptor)
        var index: Int
        var bitMask0 = 0
        // transactionId, amount and commission are primitives, so they start at 0 and 0.0 rather
        // than null. If such an element never arrives, the value stays at that start value and its
        // bit stays clear, so only the mask shows that it was absent.
        var transactionId = 0
        var paymentState: String? = null
        var serviceKey: String? = null
        var serviceId: Int? = null
        var serviceDescription: String? = null
        var categoryKey: String? = null
        var amount = 0.0
        var commission = 0.0
        // Taken only when the format says all elements come in declaration order. Each of the
        // eight is then read once, in index order, with the decode call that matches its
        // serializer.
        if (dec.decodeSequentially()) {
            // Primitive elements use the typed decode calls, so no null can reach transactionId,
            // amount or commission.
            transactionId = dec.decodeIntElement(descriptor, 0)
            bitMask0 = bitMask0.or(1)
            paymentState = dec.decodeStringElement(descriptor, 1)
            bitMask0 = bitMask0.or(2)
            serviceKey =
                dec
                    .decodeNullableSerializableElement(
                        descriptor,
                        2,
                        StringSerializer,
                        serviceKey,
                    )
            bitMask0 = bitMask0.or(4)
            // serviceId is a nullable Int, so it goes through IntSerializer with null allowed
            // instead of decodeIntElement.
            serviceId = dec.decodeNullableSerializableElement(descriptor, 3, IntSerializer, serviceId)
            bitMask0 = bitMask0.or(8)
            serviceDescription =
                dec
                    .decodeNullableSerializableElement(
                        descriptor,
                        4,
                        StringSerializer,
                        serviceDescription,
                    )
            bitMask0 = bitMask0.or(16)
            categoryKey =
                dec
                    .decodeNullableSerializableElement(
                        descriptor,
                        5,
                        StringSerializer,
                        categoryKey,
                    )
            bitMask0 = bitMask0.or(32)
            amount = dec.decodeDoubleElement(descriptor, 6)
            bitMask0 = bitMask0.or(64)
            commission = dec.decodeDoubleElement(descriptor, 7)
            bitMask0 = bitMask0.or(128)
        } else {
            // Otherwise the loop takes indices in input order until the decoder returns -1 at the
            // end of the structure.
            var flag = true
            while (flag) {
                index = dec.decodeElementIndex(descriptor)
                if (index == -1) {
                    flag = false
                } else {
                    // A duplicated element overwrites the earlier value, and its bit is OR-ed in
                    // again with no change. An index outside 0 to 7 throws UnknownFieldException.
                    when (index) {
                        0 -> {
                            transactionId = dec.decodeIntElement(descriptor, 0)
                            bitMask0 = bitMask0.or(1)
                        }
                        1 -> {
                            paymentState = dec.decodeStringElement(descriptor, 1)
                            bitMask0 = bitMask0.or(2)
                        }
                        2 -> {
                            serviceKey =
                                dec
                                    .decodeNullableSerializableElement(
                                        descriptor,
                                        2,
                                        StringSerializer,
                                        serviceKey,
                                    )
                            bitMask0 = bitMask0.or(4)
                        }
                        3 -> {
                            serviceId =
                                dec
                                    .decodeNullableSerializableElement(
                                        descriptor,
                                        3,
                                        IntSerializer,
                                        serviceId,
                                    )
                            bitMask0 = bitMask0.or(8)
                        }
                        4 -> {
                            serviceDescription =
                                dec
                                    .decodeNullableSerializableElement(
                                        descriptor,
                                        4,
                                        StringSerializer,
                                        serviceDescription,
                                    )
                            bitMask0 = bitMask0.or(16)
                        }
                        5 -> {
                            categoryKey =
                                dec
                                    .decodeNullableSerializableElement(
                                        descriptor,
                                        5,
                                        StringSerializer,
                                        categoryKey,
                                    )
                            bitMask0 = bitMask0.or(32)
                        }
                        6 -> {
                            amount = dec.decodeDoubleElement(descriptor, 6)
                            bitMask0 = bitMask0.or(64)
                        }
                        7 -> {
                            commission = dec.decodeDoubleElement(descriptor, 7)
                            bitMask0 = bitMask0.or(128)
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }
        // Closes the structure after the last element and before the constructor call, so the
        // format consumes the end of the object before the result is built.
        dec.endStructure(descriptor)

        // bitMask0 tells the generated constructor which elements were read from the input
        return PaymentResult(
            bitMask0,
            transactionId,
            paymentState,
            serviceKey,
            serviceId,
            serviceDescription,
            categoryKey,
            amount,
            commission,
            null,
        )
    }
}
