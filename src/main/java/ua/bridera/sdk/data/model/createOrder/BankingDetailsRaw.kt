/*
 * Serializable banking details that group nullable payee, payer and narrative parts, none of which
 * has a default.
 */
package ua.bridera.sdk.data.model.createOrder

import kotlinx.serialization.Serializable

@Serializable
data class BankingDetailsRaw(
    val payee: PayeeRaw?,
    val payer: PayerRaw?,
    val narrative: NarrativeRaw?
) {
    companion object
}
