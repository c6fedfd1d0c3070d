/*
 * Serializable bank record; account, mfo and name are nullable but have no default values.
 */
package ua.bridera.sdk.data.model.createOrder

import kotlinx.serialization.Serializable

@Serializable
data class BankRaw(
    val account: String?,
    val mfo: String?,
    val name: String?
) {
    companion object
}
