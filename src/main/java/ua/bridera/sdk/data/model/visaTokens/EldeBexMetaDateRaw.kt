/*
 * Serializable holder for optional card color strings; any field missing from the input stays
 * null.
 */
package ua.bridera.sdk.data.model.visaTokens

import kotlinx.serialization.Serializable

@Serializable
internal class EldeBexMetaDateRaw(
    val labelColor: String? = null,
    val backgroundColor: String? = null,
    val foregroundColor: String? = null
)
