/*
 * Converts CreateOrderRequestRaw to and from a structure with a required order and two optional,
 * nullable parts, browserInfo and userInfo. The order element uses OrderRequestRawSerializer
 * directly, while the other two use nullable wrappers of BrowserInfoSerializer and
 * UserInfoRawSerializer. Writing delegates to CreateOrderRequestRaw.write$Self inside a
 * beginStructure/endStructure pair. Reading records a three-bit presence mask alongside the
 * decoded values and passes both to the mask-taking constructor.
 */
package order

import app.hashing.BrowserInfoSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import ua.bridera.sdk.data.model.BrowserInfo
import ua.bridera.sdk.data.model.createOrder.CreateOrderRequestRaw
import ua.bridera.sdk.data.model.createOrder.OrderRequestRaw
import ua.bridera.sdk.data.model.createOrder.UserInfoRaw

object CreateOrderRequestRawSerializer: GeneratedSerializer<CreateOrderRequestRaw> {
    /**
     * order is the only element not flagged as optional, so browserInfo and userInfo may be left
     * out of the input.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ua.bridera.sdk.data.model.createOrder.CreateOrderRequestRaw", this, 3).apply {
        addElement("order", false)
        addElement("browserInfo", true)
        addElement("userInfo", true)
    }

    /**
     * The first entry has no nullable wrapper, so order must hold an object and not null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            OrderRequestRawSerializer,
            BrowserInfoSerializer.nullable,
            UserInfoRawSerializer.nullable,
    )

    override fun serialize(encoder: Encoder, value: CreateOrderRequestRaw) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        CreateOrderRequestRaw.`write$Self`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): CreateOrderRequestRaw {
        var bitMask0 = 0
        // This is typed as nullable only so it can start empty. It stays null if the order key
        // never appears.
        var local0: OrderRequestRaw? = null
        var local1: BrowserInfo? = null
        var local2: UserInfoRaw? = null
        val input = decoder.beginStructure(descriptor)
        if (input.decodeSequentially()) {
            // Uses the non-nullable read, which matches the non-nullable serializer listed for
            // order in childSerializers.
            local0 = input.decodeSerializableElement(descriptor, 0, OrderRequestRawSerializer, local0)
            local1 = input.decodeNullableSerializableElement(descriptor, 1, BrowserInfoSerializer, local1)
            local2 = input.decodeNullableSerializableElement(descriptor, 2, UserInfoRawSerializer, local2)
            // 7 marks all three elements as present, because sequential input includes each of
            // them.
            bitMask0 = 7
        } else {
            var endOfInput = false
            while (!endOfInput) {
                val idx = input.decodeElementIndex(descriptor)
                when (idx) {
                    CompositeDecoder.DECODE_DONE -> endOfInput = true

                    0 -> {
                        // Sets bit 1 for order. The optional fields use bits 2 and 4.
                        local0 = input.decodeSerializableElement(descriptor, 0, OrderRequestRawSerializer, local0)
                        bitMask0 = bitMask0 or 1
                    }

                    1 -> {
                        // A null browserInfo in the input still sets bit 2, because the key was
                        // present.
                        local1 = input.decodeNullableSerializableElement(descriptor, 1, BrowserInfoSerializer, local1)
                        bitMask0 = bitMask0 or 2
                    }

                    2 -> {
                        local2 = input.decodeNullableSerializableElement(descriptor, 2, UserInfoRawSerializer, local2)
                        bitMask0 = bitMask0 or 4
                    }

                    else -> throw UnknownFieldException(idx)
                }
            }
        }
        input.endStructure(descriptor)
        // Example: input holding only order and userInfo yields 1 or 4 = 5, and local1 stays null
        // for the absent browserInfo.
        return CreateOrderRequestRaw(bitMask0, local0, local1, local2)
    }
}
