/*
 * Serializable payer record holding only a nullable name, used by BankingDetails.
 */
package ua.bridera.sdk.domain.model.createOrder

import kotlinx.serialization.Serializable

@Serializable
data class Payer(
    val name: String?
)
