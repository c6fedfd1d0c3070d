/*
 * Serializable payee data in which every field, including the nested bank, is nullable.
 */
package ua.bridera.sdk.data.model.createOrder

import kotlinx.serialization.Serializable

@Serializable
data class PayeeRaw(
    val id: String?,
    val name: String?,
    val bank: BankRaw?
)
