/*
 * Serializable model of a narrative with a single nullable name that has no default value.
 */
package ua.bridera.sdk.data.model.createOrder

import kotlinx.serialization.Serializable

@Serializable
data class NarrativeRaw(
    val name: String?
) {
    companion object
}
