/*
 * Maps the Res.string and Res.drawable names of the payment-result screens onto SdkStrings entries
 * and DrawableResources values. Each getter reads .value on every access. The aliases let callers
 * name SdkStrings as EasyPayStrings and the two holders as StringResources and DrawableResources2.
 */
package easypay.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource
import resources.SdkStrings

typealias EasyPayStrings = SdkStrings

/**
 * Here StringResources names the Res.string holder, unlike the alias of the same name in package
 * resources, which names SdkStrings.
 */
typealias StringResources = Res.string

typealias DrawableResources2 = Res.drawable

object Res {
    object string

    object drawable
}

internal val Res.string.actionHome: StringResource
    get() = SdkStrings.actionHome.value

/**
 * The same string as actionHome, under the underscore spelling, so both names resolve alike.
 */
internal val Res.string.action_home: StringResource
    get() = SdkStrings.actionHome.value

internal val Res.string.insufficientFunds: StringResource
    get() = SdkStrings.insufficientFunds.value

internal val Res.string.paymentConfirmation: StringResource
    get() = SdkStrings.paymentConfirmation.value

/**
 * The payment_state_ names map onto the camel-case SdkStrings entries.
 */
internal val Res.string.payment_state_accepted: StringResource
    get() = SdkStrings.paymentStateAccepted.value

internal val Res.string.payment_state_declined: StringResource
    get() = SdkStrings.paymentStateDeclined.value

internal val Res.string.payment_state_progress: StringResource
    get() = SdkStrings.paymentStateProgress.value

internal val Res.string.receipt: StringResource
    get() = SdkStrings.receipt.value

internal val Res.string.receiptDownloadFailed: StringResource
    get() = SdkStrings.receiptDownloadFailed.value

internal val Res.string.receiptDownloadSucceed: StringResource
    get() = SdkStrings.receiptDownloadSucceed.value

internal val Res.drawable.paymentDecline: DrawableResource
    get() = DrawableResources.paymentDecline.value

internal val Res.drawable.paymentProgress: DrawableResource
    get() = DrawableResources.paymentProgress.value

internal val Res.drawable.paymentProgressBig: DrawableResource
    get() = DrawableResources.paymentProgressBig.value

internal val Res.drawable.paymentSuccess: DrawableResource
    get() = DrawableResources.paymentSuccess.value

internal val Res.drawable.paymentSuccessBig: DrawableResource
    get() = DrawableResources.paymentSuccessBig.value
