/*
 * Serializable payee record: nullable id and name plus an optional nested Bank.
 */
package ua.bridera.sdk.domain.model.createOrder

import kotlinx.serialization.Serializable

@Serializable
data class Payee(
    val id: String?,
    val name: String?,
    val bank: Bank?
)
