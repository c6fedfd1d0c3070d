/*
 * Converts PaymentResponse to and from any kotlinx.serialization format, in the form the
 * serialization plugin generates. The descriptor's element order fixes each element's index, and
 * that index is used by childSerializers, by the when branches in deserialize and for the bit each
 * element sets in bitMask0. serialize opens a structure and hands the element writing to
 * PaymentResponse.`write$Self`. deserialize reads elements either in one fixed pass or by asking
 * the decoder for indices, then passes the values and the mask to a PaymentResponse constructor.
 * The file-level annotations allow use of internal serialization APIs and members not normally
 * visible from here.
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
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

import ua.bridera.sdk.domain.model.payment.PaymentResponse

/**
 * Holds no mutable state of its own; each call works only on its locals and the encoder or decoder
 * passed in.
 */
object PaymentResponseSerializer : GeneratedSerializer<PaymentResponse> {
    /**
     * The 6 must equal the number of addElement calls. The second argument marks an element as
     * optional: actionType and action are required, while the other four may be left out of the
     * input.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ua.bridera.sdk.domain.model.payment.PaymentResponse", this, 6).apply {
            addElement("actionType", false)
            addElement("action", false)
            addElement("status", true)
            addElement("actionContent", true)
            addElement("alternativeRedirectUrl", true)
            addElement("actionConfirm", true)
        }

    /**
     * Lists serializers by descriptor index: index 0 (actionType) is a non-null string, and
     * indices 1 to 5 accept null, so a reordering here must match the addElement order.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
        )
    }

    /**
     * Opens a composite with this descriptor, lets PaymentResponse.`write$Self` write the elements
     * into it, then closes it with the same descriptor so the format can finish the object.
     */
    override fun serialize(encoder: Encoder, value: PaymentResponse) {
        val compositeOutput = encoder.beginStructure(descriptor)
        PaymentResponse.`write$Self`(value, compositeOutput, descriptor)
        compositeOutput.endStructure(descriptor)
    }

    /**
     * Every local starts as null and bitMask0 as 0. Reading element n sets bit 2^n, so the mask
     * records exactly which elements arrived. For example, input holding only actionType and
     * status sets 1 and 4, giving bitMask0 = 5.
     */
    override fun deserialize(decoder: Decoder): PaymentResponse {
        val dec = decoder.beginStructure(descriptor)
        var index: Int
        var bitMask0 = 0
        var actionType: String? = null
        var action: String? = null
        var status: String? = null
        var actionContent: String? = null
        var alternativeRedirectUrl: String? = null
        var actionConfirm: String? = null
        // Taken only when the format says all elements come in declaration order. All six are then
        // read straight through and every bit ends up set, so bitMask0 = 63.
        if (dec.decodeSequentially()) {
            // decodeStringElement returns a non-null string, matching the non-nullable serializer
            // listed for index 0.
            actionType = dec.decodeStringElement(descriptor, 0)
            bitMask0 = bitMask0.or(1)
            // The current value is passed as the previous value for the decoder to use if it
            // merges. The returned value, which may be null, replaces it.
            action =
                dec
                    .decodeNullableSerializableElement(
                        descriptor,
                        1,
                        StringSerializer,
                        action,
                    )
            bitMask0 = bitMask0.or(2)
            status =
                dec
                    .decodeNullableSerializableElement(
                        descriptor,
                        2,
                        StringSerializer,
                        status,
                    )
            bitMask0 = bitMask0.or(4)
            actionContent =
                dec
                    .decodeNullableSerializableElement(
                        descriptor,
                        3,
                        StringSerializer,
                        actionContent,
                    )
            bitMask0 = bitMask0.or(8)
            alternativeRedirectUrl =
                dec
                    .decodeNullableSerializableElement(
                        descriptor,
                        4,
                        StringSerializer,
                        alternativeRedirectUrl,
                    )
            bitMask0 = bitMask0.or(16)
            actionConfirm =
                dec
                    .decodeNullableSerializableElement(
                        descriptor,
                        5,
                        StringSerializer,
                        actionConfirm,
                    )
            bitMask0 = bitMask0.or(32)
        } else {
            // Otherwise the decoder reports indices in the order the input holds them, and returns
            // -1 when the structure ends, which stops the loop.
            var flag = true
            while (flag) {
                index = dec.decodeElementIndex(descriptor)
                if (index == -1) {
                    flag = false
                } else {
                    // A repeated element is read again and overwrites the earlier value, and
                    // OR-ing its bit again leaves the mask unchanged. Any index outside 0 to 5
                    // ends decoding with UnknownFieldException.
                    when (index) {
                        0 -> {
                            actionType = dec.decodeStringElement(descriptor, 0)
                            bitMask0 = bitMask0.or(1)
                        }
                        1 -> {
                            action =
                                dec
                                    .decodeNullableSerializableElement(
                                        descriptor,
                                        1,
                                        StringSerializer,
                                        action,
                                    )
                            bitMask0 = bitMask0.or(2)
                        }
                        2 -> {
                            status =
                                dec
                                    .decodeNullableSerializableElement(
                                        descriptor,
                                        2,
                                        StringSerializer,
                                        status,
                                    )
                            bitMask0 = bitMask0.or(4)
                        }
                        3 -> {
                            actionContent =
                                dec
                                    .decodeNullableSerializableElement(
                                        descriptor,
                                        3,
                                        StringSerializer,
                                        actionContent,
                                    )
                            bitMask0 = bitMask0.or(8)
                        }
                        4 -> {
                            alternativeRedirectUrl =
                                dec
                                    .decodeNullableSerializableElement(
                                        descriptor,
                                        4,
                                        StringSerializer,
                                        alternativeRedirectUrl,
                                    )
                            bitMask0 = bitMask0.or(16)
                        }
                        5 -> {
                            actionConfirm =
                                dec
                                    .decodeNullableSerializableElement(
                                        descriptor,
                                        5,
                                        StringSerializer,
                                        actionConfirm,
                                    )
                            bitMask0 = bitMask0.or(32)
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }
        // Runs after all elements are read and before the constructor call, so the format consumes
        // the end of the object before the result is built.
        dec.endStructure(descriptor)
        // bitMask0 tells the generated constructor which elements were read from the input
        return PaymentResponse(
            bitMask0,
            actionType,
            action,
            status,
            actionContent,
            alternativeRedirectUrl,
            actionConfirm,
            null,
        )
    }
}
