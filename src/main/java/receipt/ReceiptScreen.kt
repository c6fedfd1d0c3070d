/*
 * Shows a payment receipt as styled HTML, with a toolbar button that downloads a PDF copy and a
 * bottom button that leaves the screen. A ReceiptViewModel built from the PaymentResult owns the
 * ViewState the screen reads. When the user taps download, the screen asks for storage permission,
 * turns the progress flag on and fetches the PDF in the view model's scope. Each new uiEvent in
 * the state is passed to ReceiptEventHandler together with the toast display and the localized
 * success and failure texts.
 */
package receipt

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import app.pininput.ScreenLoader
import app.pininput.flatButton
import app.pininput.GeneralToolbar
import app.payment.MessageDisplay
import easypay.resources.Res
import easypay.resources.actionHome
import easypay.resources.receipt
import easypay.resources.receiptDownloadFailed
import easypay.resources.receiptDownloadSucceed
import events.HtmlText
import events.rememberStoragePermissionLauncher
import theme.SdkColors
import theme.SdkTextStyle
import ua.bridera.sdk.domain.model.payment.PaymentResult
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import kotlinx.coroutines.launch

@Composable
internal fun ReceiptScreen(
    onBackClick: () -> Unit,
    paymentResult: PaymentResult,
) {
    val modifier = Modifier
        .fillMaxSize()
        .background(color = SdkColors.whiteColor)

    Box(
        modifier = modifier, contentAlignment = Alignment.TopStart
    ) {
        // The PaymentResult is passed as a Koin parameter, so the view model is created with the
        // result it shows.
        val viewModel = koinViewModel<ReceiptViewModel>(
            parameters = { parametersOf(paymentResult) })

        val uiState = viewModel.uiState.collectAsState().value

        val systemBars = WindowInsets.statusBars.asPaddingValues()
        val inset = systemBars.calculateTopPadding()

        // Remember the status bar inset so it survives when the insets report zero
        if (inset > 0.dp) {
            // This runs on every composition that sees a positive inset. For example, a 24.dp
            // inset is stored here, and a later composition whose inset reads 0.dp still pads by
            // 24.dp.
            viewModel.update { copy(sdkPadding = inset) }
        }

        val toaster = koinInject<MessageDisplay>()
        val messageDownload = stringResource(Res.string.receiptDownloadSucceed)
        val errorDownload = stringResource(Res.string.receiptDownloadFailed)
        // Keyed on uiEvent, so the handler runs once per distinct event and again only when the
        // event value changes, not on every recomposition.
        LaunchedEffect(uiState.uiEvent) {
            ReceiptEventHandler(uiState, toaster, messageDownload, viewModel, errorDownload).handle()
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .padding(
                    top = if (inset > 0.dp) inset else uiState.sdkPadding
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            val startDownload = rememberStoragePermissionLauncher {isGranted->
                with(viewModel){
                    // A denied permission does nothing: no progress is shown and no fetch starts.
                    if(isGranted){
                        update {copy(showProgress = true) }
                        // The fetch runs in viewModelScope, so it is tied to the view model's
                        // lifetime rather than to this composition.
                        viewModelScope.launch { FetchReceiptPdf(viewModel).fetch() }
                    }
                }
            }

            GeneralToolbar(
                title = stringResource(Res.string.receipt),
                onBackClick = {onBackClick()},
            ) {
                // The button only triggers the permission request; the grant callback above starts
                // the download.
                ReceiptDownloadButton(uiState) {
                    startDownload()
                }.DownloadButton()
            }

            // weight(1f) lets the bordered receipt take all the height left over, so the home
            // button stays at the bottom, and the content scrolls inside it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .border(
                        width = 1.dp,
                        color = SdkColors.outlineColor,
                        shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
                    )
                    .padding(vertical = 16.dp, horizontal = 16.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val style = SdkTextStyle.getContentStyleSecondary().copy(
                    fontSize = 14.sp
                )

                HtmlText(
                    html = uiState.receiptText, modifier = Modifier.fillMaxWidth(), style = style
                )
            }

            flatButton(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                text = stringResource(Res.string.actionHome),
                onClick = onBackClick
            )
        }

        // Declared last in the Box, so the loader is drawn over the toolbar, the receipt and the
        // buttons.
        if (uiState.showProgress) ScreenLoader()
    }
}
