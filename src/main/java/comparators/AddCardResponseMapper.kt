/*
 * Copies each field of a raw add-card response one-to-one into the app's AddCardResponse, with no
 * defaults, filtering or validation.
 */
package comparators

import app.usercards.AddCardResponse
import ua.bridera.sdk.data.model.userCards.AddCardResponseRaw

internal fun AddCardResponseRaw.toAddCardResponse(): AddCardResponse {
    return AddCardResponse(
        activateCodeType = this.activateCodeType,
        action = this.action,
        redirectUrl = this.redirectUrl,
        cardGuid = this.cardGuid,
        pan = this.pan,
        expire = this.expire
    )
}
