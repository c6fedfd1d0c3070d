/*
 * Converts BrowserInfo to and from any kotlinx.serialization format as a structure of seven
 * nullable elements, colorDepth through timeZone. The companion holds one shared instance and the
 * descriptor that fixes each element's name and index. childSerializers, serialize and deserialize
 * all rely on the same indexes 0 to 6. Decoding fills local variables, records which indexes
 * arrived in a bit mask and passes both to the model's constructor.
 */
package app.hashing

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
import ua.bridera.sdk.data.model.BrowserInfo

internal class BrowserInfoSerializer() : GeneratedSerializer<BrowserInfo> , KSerializer<BrowserInfo> {
    override val descriptor: SerialDescriptor
        get() = Companion.descriptor
    /**
     * Entry i gives the element type for descriptor index i, so this order must match the
     * addElement calls below; indexes 1 and 2 are the only Boolean elements.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
            String.serializer().nullable,
            Boolean.serializer().nullable,
            Boolean.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable
        )
    /**
     * Element writing happens between beginStructure and endStructure; the model's own write
     * method emits the elements and receives the same descriptor, so its indexes agree with this
     * class.
     */
    override fun serialize(encoder: Encoder, value: BrowserInfo) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        BrowserInfo.`write$Self$composeApp_release`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }
    /**
     * Every field starts null, so an element that never arrives reaches the constructor as null
     * with its mask bit clear.
     */
    override fun deserialize(decoder: Decoder): BrowserInfo {
        var colorDepth: kotlin.String? = null
        var javaEnabled: kotlin.Boolean? = null
        var javascriptEnabled: kotlin.Boolean? = null
        var language: kotlin.String? = null
        var screenHeight: kotlin.String? = null
        var screenWidth: kotlin.String? = null
        var timeZone: kotlin.String? = null
        // one bit per element read, checked by the model's constructor
        var seenMask = 0
        val compositeDecoder = decoder.beginStructure(descriptor)
        // A decoder that answers true promises every element in index order, so each is read once
        // by fixed index and the mask becomes 127, bits 0 through 6.
        if (compositeDecoder.decodeSequentially()) {
            colorDepth = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, String.serializer(), colorDepth)
            javaEnabled =
                compositeDecoder.decodeNullableSerializableElement(descriptor, 1, Boolean.serializer(), javaEnabled)
            javascriptEnabled =
                compositeDecoder.decodeNullableSerializableElement(descriptor, 2, Boolean.serializer(), javascriptEnabled)
            language = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, String.serializer(), language)
            screenHeight = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, String.serializer(), screenHeight)
            screenWidth = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, String.serializer(), screenWidth)
            timeZone = compositeDecoder.decodeNullableSerializableElement(descriptor, 6, String.serializer(), timeZone)
            seenMask = 127
        } else {
            // Otherwise the format reports indexes in whatever order the input holds them, until
            // DECODE_DONE. Example: input with only colorDepth and timeZone gives indexes 0 then
            // 6, so the mask ends as 1 or 0x40, which is 65. A repeated element is decoded again
            // with the earlier value passed in, and its bit is just set again.
            while (true) {
                val index = compositeDecoder.decodeElementIndex(descriptor)
                when (index) {
                    0 -> {
                        colorDepth =
                            compositeDecoder.decodeNullableSerializableElement(descriptor, 0, String.serializer(), colorDepth)
                        seenMask = seenMask or 1
                    }

                    1 -> {
                        javaEnabled =
                            compositeDecoder.decodeNullableSerializableElement(descriptor, 1, Boolean.serializer(), javaEnabled)
                        seenMask = seenMask or 2
                    }

                    2 -> {
                        javascriptEnabled =
                            compositeDecoder.decodeNullableSerializableElement(descriptor, 2, Boolean.serializer(), javascriptEnabled)
                        seenMask = seenMask or 4
                    }

                    3 -> {
                        language =
                            compositeDecoder.decodeNullableSerializableElement(descriptor, 3, String.serializer(), language)
                        seenMask = seenMask or 8
                    }

                    4 -> {
                        screenHeight =
                            compositeDecoder.decodeNullableSerializableElement(descriptor, 4, String.serializer(), screenHeight)
                        seenMask = seenMask or 0x10
                    }

                    5 -> {
                        screenWidth =
                            compositeDecoder.decodeNullableSerializableElement(descriptor, 5, String.serializer(), screenWidth)
                        seenMask = seenMask or 0x20
                    }

                    6 -> {
                        timeZone =
                            compositeDecoder.decodeNullableSerializableElement(descriptor, 6, String.serializer(), timeZone)
                        seenMask = seenMask or 0x40
                    }

                    // Any index other than 0 to 6 or DECODE_DONE reaches the else branch and fails
                    // the whole decode with UnknownFieldException.
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        // The mask goes first so the constructor sees which of the seven elements were present;
        // the final argument is always null here.
        return BrowserInfo(seenMask, colorDepth, javaEnabled, javascriptEnabled, language, screenHeight, screenWidth, timeZone, null)
    }
    companion object {
        @JvmField
        val instance: BrowserInfoSerializer = BrowserInfoSerializer()

        /**
         * Declared after instance so that instance is already set when it is passed here; the
         * count 7 must equal the number of addElement calls.
         */
        private val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "ua.bridera.sdk.data.model.BrowserInfo", 
            instance,
            7
        ).apply {
            // Each element is added with the optional flag false, so the descriptor reports all
            // seven as required even though each is nullable.
            addElement("colorDepth", false)
            addElement("javaEnabled", false)
            addElement("javascriptEnabled", false)
            addElement("language", false)
            addElement("screenHeight", false)
            addElement("screenWidth", false)
            addElement("timeZone", false)
        }
    }
}
