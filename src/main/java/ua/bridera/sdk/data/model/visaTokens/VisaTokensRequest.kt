/*
 * Request body listing card GUIDs, serialized under the key cardGuiList.
 */
package ua.bridera.sdk.data.model.visaTokens

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class VisaTokensRequest(
    @SerialName("cardGuiList")
    val cardGuids: List<String>
)
