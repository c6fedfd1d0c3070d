/*
 * Serializable holder of three nullable strings: card guid, background URL and label color.
 */
package ua.bridera.sdk.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class EldeBex(
    val cardGuid: String?,
    val backgroundUrl: String?,
    val labelColor: String?
)
