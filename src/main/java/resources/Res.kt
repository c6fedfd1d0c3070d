/*
 * A Res.string holder for the card-number hint and the check-PAN message, each getter reading its
 * lazy SdkStrings entry.
 */
package resources

import org.jetbrains.compose.resources.StringResource

/**
 * In this package StringResources names SdkStrings itself, not a Res holder.
 */
typealias StringResources = SdkStrings

object Res {
    object string
}

internal val Res.string.checkCardPan: StringResource
    get() = SdkStrings.checkCardPan.value

internal val Res.string.creditCardNumberInputHint: StringResource
    get() = SdkStrings.creditCardNumberInputHint.value
