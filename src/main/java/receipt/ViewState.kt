package receipt

import events.OffsetMappingBase
import androidx.compose.ui.unit.Dp

/**
 * Whole-screen state; topInsets holds the last nonzero status bar height seen.
 */
data class ViewState(
    val showProgress: Boolean,
    val receiptText: String,
    val enableDownload: Boolean,
    val enableShare: Boolean,
    val snackBarMessage: String?,
    val receiptFilePath: String?,
    val showSuccessMessage: Boolean,
    val topInsets: Dp,
    val uiEvent: OffsetMappingBase,
)
