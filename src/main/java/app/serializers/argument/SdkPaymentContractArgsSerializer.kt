/*
 * Converts SdkPaymentContractArgs to and from a kotlinx.serialization structure holding payment
 * instrument arguments and a flag for showing the payment result. Neither element is marked
 * optional in the descriptor. childSerializers pairs index 0 with PaymentInstrumentArgsSerializer
 * and index 1 with BooleanSerializer. serialize delegates to write$Self inside one structure.
 * deserialize fills locals either in order or by index lookup, records a bit mask of what was
 * read, and then builds the model from the mask and values.
 */
package app.serializers.argument

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

import app.payment.instrument.PaymentInstrumentArgsSerializer
import ua.bridera.sdk.data.model.arguments.SdkPaymentContractArgs
import ua.bridera.sdk.presentation.instruments.PaymentInstrumentArgs

object SdkPaymentContractArgsSerializer : GeneratedSerializer<SdkPaymentContractArgs> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "ua.bridera.sdk.data.model.arguments.SdkPaymentContractArgs", this, 2
    ).apply {
        addElement("paymentInstrumentArgs", false)
        addElement("showPaymentResult", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(PaymentInstrumentArgsSerializer, BooleanSerializer)
    }

    override fun serialize(encoder: Encoder, value: SdkPaymentContractArgs) {
        val descriptor = descriptor

        val compositeOutput = encoder.beginStructure(descriptor)
        SdkPaymentContractArgs.`write$Self`(value, compositeOutput, descriptor)
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): SdkPaymentContractArgs {
        val descriptor = descriptor

        var paymentInstrumentArgsField: PaymentInstrumentArgs? = null
        // Starts as false so the boolean holds a value even when the element is absent; in that
        // case false is passed with bit 0x2 clear.
        var showPaymentResultField = false
        var flag = true
        // bit mask of the elements that were read
        var index = 0
        val decoder = decoder.beginStructure(descriptor)
        if (decoder.decodeSequentially()) {
            // The instrument arguments are decoded as a nested object by
            // PaymentInstrumentArgsSerializer, with the current field value passed in as the
            // previous value.
            paymentInstrumentArgsField = decoder.decodeSerializableElement(
                descriptor, 0, PaymentInstrumentArgsSerializer, paymentInstrumentArgsField
            )
            index = index or 0x1
            showPaymentResultField = decoder.decodeBooleanElement(descriptor, 1)
            index = index or 0x2
        } else {
            while (flag) {
                // Fields may arrive in any order here. -1 ends the loop, and any index above 1
                // raises UnknownFieldException. Input holding only showPaymentResult set to true
                // gives mask 2, a true flag and null instrument arguments.
                when (val i = decoder.decodeElementIndex(descriptor)) {
                    -1 -> flag = false
                    0 -> {
                        paymentInstrumentArgsField = decoder.decodeSerializableElement(
                            descriptor, 0, PaymentInstrumentArgsSerializer, paymentInstrumentArgsField
                        )
                        index = index or 0x1
                    }
                    1 -> {
                        showPaymentResultField = decoder.decodeBooleanElement(descriptor, 1)
                        index = index or 0x2
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        decoder.endStructure(descriptor)
        return SdkPaymentContractArgs(index, paymentInstrumentArgsField, showPaymentResultField, null)
    }
}
