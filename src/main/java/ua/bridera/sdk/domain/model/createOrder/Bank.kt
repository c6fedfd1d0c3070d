/*
 * Serializable bank record of nullable account, mfo and name; nested inside Payee.
 */
package ua.bridera.sdk.domain.model.createOrder

import kotlinx.serialization.Serializable

@Serializable
data class Bank(
    val account: String?,
    val mfo: String?,
    val name: String?
)
