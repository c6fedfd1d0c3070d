/*
 * Serializable wrapper of one nullable name, used as BankingDetails' narrative part.
 */
package ua.bridera.sdk.domain.model.createOrder

import kotlinx.serialization.Serializable

@Serializable
data class Narrative(
    val name: String?
)
