/*
 * Hand-written kotlinx.serialization serializer for EPaySdkResult with five elements: succeed,
 * isCanceled, paymentResult, code and message. serialize delegates field writing to
 * EPaySdkResult's write$Self inside one structure. deserialize collects the elements into locals
 * and records each one found in a bit mask. It then passes the mask to EPaySdkResult's mask-taking
 * constructor, so the declared order of elements must match the indices, the mask bits and
 * childSerializers.
 */
package result2

import app.payment2.PaymentResultSerializer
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
import ua.bridera.sdk.EPaySdkResult
import ua.bridera.sdk.domain.model.payment.PaymentResult

@Suppress("Unused")
internal class EPaySdkResultSerializer private constructor() : GeneratedSerializer<EPaySdkResult> {

    companion object {
        val instance = EPaySdkResultSerializer()
    }

    /**
     * The serial name and the element count of 5 must match the addElement calls below and the
     * indices used in deserialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ua.bridera.sdk.EPaySdkResult", this, 5)
    .apply {
        // The second argument marks optionality: only succeed is required, and the other four may
        // be absent.
        addElement("succeed", false)
        addElement("isCanceled", true)
        addElement("paymentResult", true)
        addElement("code", true)
        addElement("message", true)
    }

    /**
     * The order must follow the element indices: two booleans, then a nullable PaymentResult and
     * two nullable strings.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(
            Boolean.serializer(),
            Boolean.serializer(),
            PaymentResultSerializer.nullable,
            String.serializer().nullable,
            String.serializer().nullable,
        )
    }

    override fun serialize(
        encoder: Encoder,
        value: EPaySdkResult,
    ) {
        val composite =
            encoder.beginStructure(descriptor)
        // write$Self writes the fields into the open structure. endStructure must follow so the
        // encoder closes it.
        EPaySdkResult.`write$Self`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): EPaySdkResult {
        val dec = decoder.beginStructure(descriptor)

        // Bit mask of the elements that were decoded
        var seen: Int
        var isSuccess: Boolean
        var isCanceled: Boolean
        var paymentResult: PaymentResult?
        var code: String?
        var message: String?

        if (dec.decodeSequentially()) { // sequential decoding protocol
            // In sequential mode the decoder supplies every element in declared order, so the
            // indices are read without a loop.
            isSuccess = dec.decodeBooleanElement(descriptor, index = 0)
            isCanceled = dec.decodeBooleanElement(descriptor, index = 1)
            paymentResult = dec.decodeNullableSerializableElement(descriptor, index = 2, PaymentResultSerializer, null)
            code = dec.decodeNullableSerializableElement(descriptor, index = 3, String.serializer(), null)
            message = dec.decodeNullableSerializableElement(descriptor, index = 4, String.serializer(), null)
            // 31 is 0b11111, marking all five elements as present.
            seen = 31
        } else {
            // Each local starts at a default, and a bit is set only when its element arrives. For
            // example, input with only succeed and code gives seen = 1 or 8 = 9.
            seen = 0
            isSuccess = false
            isCanceled = false
            paymentResult = null
            code = null
            message = null
            while (true) {
                // Returns the next element's index in whatever order the input holds, or
                // DECODE_DONE when none remain.
                val index = dec.decodeElementIndex(descriptor)
                when (index) {
                    0 -> {
                        isSuccess = dec.decodeBooleanElement(descriptor, 0)
                        seen = seen or 1
                    }

                    1 -> {
                        isCanceled = dec.decodeBooleanElement(descriptor, 1)
                        seen = seen or 2
                    }

                    2 -> {
                        // The current value is passed as the previous one, so a repeated key is
                        // decoded again with what is already held.
                        paymentResult = dec.decodeNullableSerializableElement(descriptor, index = 2, PaymentResultSerializer, paymentResult)
                        seen = seen or 4
                    }

                    3 -> {
                        code = dec.decodeNullableSerializableElement(descriptor, index = 3, String.serializer(), code)
                        seen = seen or 8
                    }

                    4 -> {
                        message = dec.decodeNullableSerializableElement(descriptor, index = 4, String.serializer(), message)
                        seen = seen or 0x10
                    }

                    CompositeDecoder.DECODE_DONE -> {
                        break
                    }

                    else -> {
                        // Any index outside 0 to 4 other than DECODE_DONE aborts decoding.
                        throw UnknownFieldException(index)
                    }
                }
            }
        }
        // endStructure must be called after the loop exits on DECODE_DONE so the decoder can
        // finish the structure.
        dec.endStructure(descriptor)
        // Serialization constructor: validates required elements against the mask and fills defaults
        return EPaySdkResult(seen, isSuccess, isCanceled, paymentResult, code, message, null)
    }
}
