/*
 * Holds nullable browser and screen details for kotlinx serialization; no field has a default, so
 * each key must be present in the JSON, though its value may be null.
 */
package ua.bridera.sdk.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BrowserInfo(
    @SerialName("colorDepth")
    var colorDepth: String?,
    @SerialName("javaEnabled")
    var javaEnabled: Boolean?,
    @SerialName("javascriptEnabled")
    var javascriptEnabled: Boolean?,
    @SerialName("language")
    var language: String?,
    @SerialName("screenHeight")
    var screenHeight: String?,
    @SerialName("screenWidth")
    var screenWidth: String?,
    @SerialName("timeZone")
    var timeZone: String?,
)
