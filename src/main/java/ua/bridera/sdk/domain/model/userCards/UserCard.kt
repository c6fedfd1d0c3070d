/*
 * A serializable saved card: its guid and its PAN string.
 */
package ua.bridera.sdk.domain.model.userCards

import kotlinx.serialization.Serializable

@Serializable
data class UserCard(
    val cardGuid: String,
    val pan: String
)
