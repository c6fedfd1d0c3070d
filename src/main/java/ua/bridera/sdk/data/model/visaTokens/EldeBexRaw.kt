/*
 * Deserialized card token entry whose derived properties build a full card-art URL from an image
 * name and turn a hex color into '#' form.
 */
package ua.bridera.sdk.data.model.visaTokens

import kotlinx.serialization.Serializable

@Serializable
internal class EldeBexRaw(
    val cardGuid: String? = null,
    val digitalCardGuid: String? = null,
    val cardBrandImages: List<String>? = null,
    val cardMetaData: EldeBexMetaDateRaw? = null
) {
    val cardBackGroundUrl: String?
        get() = cardBrandImages
            ?.find {
                // Takes the first image name with this marker; the URL is null when none matches
                // or the list is null.
                it.contains("_DigitalCardArt")
            }?.let {
                "https://cdn.cardart.example/visa_card_img/$it"
            }

    val labelColor: String
        get() {
            val raw = cardMetaData?.labelColor ?: "0xffffff"
            // The default is white; for example "0xff0000" becomes "#ff0000".
            return raw.replace("0x", "#")
        }
}
