package receipt

import events.UiEvent
import androidx.compose.ui.unit.Dp

/**
 * Whole-screen state; sdkPadding holds the last nonzero status bar height seen.
 */
data class ViewState(
    val showProgress: Boolean,
    val receiptText: String,
    val success: Boolean,
    val showCloseButton: Boolean,
    val successMessage: String?,
    val receiptPdf: String?,
    val isSdkInitialized: Boolean,
    val sdkPadding: Dp,
    val uiEvent: UiEvent,
)
