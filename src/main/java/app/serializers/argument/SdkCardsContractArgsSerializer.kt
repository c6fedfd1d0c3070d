/*
 * Converts SdkCardsContractArgs to and from a kotlinx.serialization structure holding a phone
 * number and a notification URL, both strings. The descriptor and childSerializers agree on index
 * 0 for phoneNumber and index 1 for urlToNotifyMerchant. serialize delegates to the model's
 * write$Self between beginStructure and endStructure. deserialize reads the elements, tracks the
 * present ones in a bit mask, and hands the mask and values to the model's constructor.
 */
package app.serializers.argument

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

import ua.bridera.sdk.data.model.arguments.SdkCardsContractArgs

object SdkCardsContractArgsSerializer : GeneratedSerializer<SdkCardsContractArgs> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "ua.bridera.sdk.data.model.arguments.SdkCardsContractArgs", this, 2
    ).apply {
        addElement("phoneNumber", false)
        addElement("urlToNotifyMerchant", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // phoneNumber takes a plain string serializer, while urlToNotifyMerchant also accepts
        // null.
        return arrayOf(StringSerializer, StringSerializer.nullable)
    }

    override fun serialize(encoder: Encoder, value: SdkCardsContractArgs) {
        val descriptor = descriptor

        val compositeOutput = encoder.beginStructure(descriptor)
        SdkCardsContractArgs.`write$Self`(value, compositeOutput, descriptor)
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): SdkCardsContractArgs {
        val descriptor = descriptor

        var phoneNumberField: String? = null
        var urlToNotifyMerchantField: String? = null
        var flag = true
        // bit mask of the elements that were read
        var index = 0
        val decoder = decoder.beginStructure(descriptor)
        if (decoder.decodeSequentially()) {
            // The sequential branch sets each bit as it reads, so the mask reaches 3 after both
            // elements, the same as assigning 3 directly.
            phoneNumberField = decoder.decodeStringElement(descriptor, 0)
            index = index or 0x1
            urlToNotifyMerchantField = decoder.decodeNullableSerializableElement(
                descriptor, 1, StringSerializer, urlToNotifyMerchantField
            )
            index = index or 0x2
        } else {
            while (flag) {
                when (val i = decoder.decodeElementIndex(descriptor)) {
                    -1 -> flag = false
                    0 -> {
                        // decodeStringElement reads a non-null string. The URL instead goes
                        // through decodeNullableSerializableElement, so a null value stays null.
                        phoneNumberField = decoder.decodeStringElement(descriptor, 0)
                        index = index or 0x1
                    }
                    1 -> {
                        urlToNotifyMerchantField = decoder.decodeNullableSerializableElement(
                            descriptor, 1, StringSerializer, urlToNotifyMerchantField
                        )
                        index = index or 0x2
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        decoder.endStructure(descriptor)
        // phoneNumberField is declared nullable only so it can start empty. If phoneNumber never
        // appeared, null is passed with bit 0x1 clear; for example, the mask is 2 when only the
        // URL was read.
        return SdkCardsContractArgs(index, phoneNumberField, urlToNotifyMerchantField, null)
    }
}
