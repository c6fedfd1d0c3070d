/*
 * A serializable data class of four optional strings, each defaulting to null.
 */
package ua.bridera.sdk.presentation.threeDS

import kotlinx.serialization.Serializable

@Serializable
data class ThreeDSArgs(
    val actionUrl: String? = null,
    val actionContentHtml: String? = null,
    val alternativeRedirectUrl: String? = null,
    val actionConfirm: String? = null,
)
