/*
 * Serializable cards-contract arguments: a required phone number plus an optional
 * merchant-notification URL that defaults to null.
 */
package ua.bridera.sdk.data.model.arguments

import kotlinx.serialization.Serializable

@Serializable
data class SdkCardsContractArgs(
    val phoneNumber: String,
    val urlToNotifyMerchant: String? = null
) {
    companion object
}
