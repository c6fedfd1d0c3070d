/*
 * Bundles optional Payee, Payer and Narrative records into one serializable object for
 * kotlinx.serialization.
 */
package ua.bridera.sdk.domain.model.createOrder

import kotlinx.serialization.Serializable

@Serializable
data class BankingDetails(
    val payee: Payee?,
    val payer: Payer?,
    val narrative: Narrative?
)
