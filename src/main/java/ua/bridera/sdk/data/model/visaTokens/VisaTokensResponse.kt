/*
 * Response carrying an optional list of card token entries and extending BaseResponse.
 */
package ua.bridera.sdk.data.model.visaTokens

import kotlinx.serialization.Serializable
import ua.bridera.sdk.domain.model.error.BaseResponse

@Serializable
internal class VisaTokensResponse(
    val userTokens: List<EldeBexRaw>? = null
): BaseResponse()
