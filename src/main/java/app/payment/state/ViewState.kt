package app.payment.state

import events.NoEvent
import events.UiEvent

/**
 * Defaults describe the idle screen: no payment, zero amount, no progress, and NoEvent
 * as the resting event.
 */
data class ViewState(
    val paymentState: String = "None",
    val amount: Double = 0.0,
    val caption: String = "",
    val showDownloadReceipt: Boolean = false,
    val animationType: Int = 0,
    val showProgress: Boolean = false,
    val uiEvent: UiEvent = NoEvent
)
