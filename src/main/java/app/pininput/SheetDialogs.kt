/*
 * Opens each SDK dialog inside a Material 3 ModalBottomSheet through the private ModalSheet. These
 * are the CVV info, CVV input, other instruments, card deletion and one-time code dialogs. Each
 * dialog's dismiss callback is the one its caller passes in, and the caller also owns the
 * SheetState. showBottomSheetContentContainer gives sheet content a shared centred column with an
 * optional image, title and description. State that must outlive recompositions of the sheet
 * content is remembered in the show function, outside the sheet; this covers the focus requester
 * and the typed code.
 */
package app.pininput

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import payment.PaymentInstrument
import theme.SdkTextStyle

/**
 * The modal sheet every dialog of the SDK opens in; a swipe down or a tap outside calls onDismiss.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ModalSheet(sheetState: SheetState, onDismiss: () -> Unit, content: @Composable ColumnScope.() -> Unit) =
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState) {
        // The column content given to ModalSheet is handed to ModalBottomSheetBody, whose Content
        // draws it inside the sheet.
        ModalBottomSheetBody(content).run { Content() }
    }

/**
 * The common layout of a sheet: an optional image, title and description above the content.
 */
@Composable
fun showBottomSheetContentContainer(
    imageDrawableResource: DrawableResource? = null,
    title: String = "",
    description: String = "",
    topPadding: Dp = 16.dp,
    isScrollable: Boolean = true,
    content: @Composable ColumnScope.() -> Unit,
) = Column(
    modifier = Modifier
        .fillMaxWidth()
        .then(if (isScrollable) Modifier.verticalScroll(rememberScrollState()) else Modifier)
        .padding(start = 16.dp, top = topPadding, end = 16.dp, bottom = 24.dp),
    horizontalAlignment = Alignment.CenterHorizontally,
) {
    // The image is added, with spacing below it, only when a resource is given, and it has no
    // content description.
    imageDrawableResource?.let { Image(painterResource(it), contentDescription = null, modifier = Modifier.padding(bottom = 16.dp)) }
    // Title and description are skipped when empty, which is their default, so content-only sheets
    // draw no blank text.
    if (title.isNotEmpty()) Text(title, style = SdkTextStyle.getTitleStyle(), textAlign = TextAlign.Center)
    if (description.isNotEmpty()) Text(description, Modifier.padding(top = 8.dp), style = SdkTextStyle.getBodyStyle(), textAlign = TextAlign.Center)
    content()
}

/**
 * Both the sheet's confirm action and a swipe or outside tap call onDismiss.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showCvvInfoDialog(sheetState: SheetState, onDismiss: () -> Unit) =
    ModalSheet(sheetState, onDismiss) { CvvInfoModalSheet(onConfirm = onDismiss).run { Content() } }

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showCvvInputDialog(sheetState: SheetState, onDismiss: () -> Unit, onValueChange: (String) -> Unit) {
    // Remembered so the same requester is kept across recompositions; the focus manager and
    // keyboard controller are read here, outside the sheet, and passed into the content.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    ModalSheet(sheetState, onDismiss) {
        CvvInputDialogContent(sheetState, focusRequester, focusManager, keyboardController, onDismiss, onValueChange).run { invoke() }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showAnotherInstrumentsDialog(
    sheetState: SheetState,
    onDismiss: () -> Unit,
    selectedCard: PaymentInstrument?,
    instruments: List<PaymentInstrument>?,
    onSelectType: (PaymentInstrument) -> Unit,
) = ModalSheet(sheetState, onDismiss) {
    // A null instrument list is shown as an empty one.
    AnotherInstrumentsModalSheet(instruments.orEmpty(), onSelectType, onDismiss, selectedCard).run { Content() }
}

/**
 * Dismissing the sheet by swipe or outside tap runs actionCancel, the same callback
 * DeleteCardDialogContent gets for cancelling.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showDeleteCardDialog(sheetState: SheetState, actionOk: () -> Unit, actionCancel: () -> Unit) =
    ModalSheet(sheetState, actionCancel) { DeleteCardDialogContent(actionOk, actionCancel).run { invoke() } }

/**
 * title is the phone number the code was sent to.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showOtpDialog(title: String, openSheetState: SheetState, onOtpReady: (String) -> Unit, onHideIntent: () -> Unit) {
    // The typed code lives here, outside the sheet, and starts empty each time the dialog enters
    // composition.
    val codeState = remember { mutableStateOf("") }
    ModalSheet(openSheetState, onHideIntent) { OtpSheetBody(title, openSheetState, onOtpReady, onHideIntent, codeState) }
}
