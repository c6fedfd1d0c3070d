/*
 * Internal serializable order-creation request: a required order plus optional browser info and
 * user info, each of which defaults to null and has an explicit JSON name.
 */
package ua.bridera.sdk.data.model.createOrder

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ua.bridera.sdk.data.model.BrowserInfo

@Serializable
internal data class CreateOrderRequestRaw(
    @SerialName("order") val order: OrderRequestRaw,
    @SerialName("browserInfo") val browserInfo: BrowserInfo? = null,
    @SerialName("userInfo") val userInfo: UserInfoRaw? = null
) {
    companion object
}
