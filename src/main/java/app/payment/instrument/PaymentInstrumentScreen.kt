/*
 * Runs the payment-instrument step of the SDK as one Compose screen driven by
 * PaymentInstrumentViewModel, which Koin builds with the contract args. The screen collects the
 * model's state flow and draws from it. It shows either a 3-D Secure confirmation or the payment
 * form: amount, details, wallet buttons, card fields and the Pay row. Bottom sheets open and close
 * through boolean flags in that state. The result and receipt screens are chosen from state.event.
 * Exits report back through onResult, and the view model and ResultEventHandler do the work behind
 * each user action.
 */
package app.payment.instrument

import android.content.res.Resources
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.pininput.GeneralToolbar
import app.pininput.ScreenLoader
import app.pininput.showAnotherInstrumentsDialog
import app.pininput.showCvvInfoDialog
import app.pininput.showCvvInputDialog
import app.payment.CardTypeNames
import app.payment.ToastMessenger
import app.payment.MessageDisplay
import app.payment.instrument.PaymentInstrumentSections.showInstrumentContent
import app.payment.instrument.PaymentInstrumentSections.showMainButtons
import app.payment.instrument.PaymentInstrumentSections.showPaymentAmount
import app.payment.instrument.PaymentInstrumentSections.showPaymentDetails
import app.payment.state.PaymentResultScreen
import easypay.resources.Res
import easypay.resources.insufficientFunds
import easypay.resources.paymentConfirmation
import events.ApplePayContent
import events.GPayContent
import events.ShowReceiptScreenEvent
import events.ShowResultScreenEvent
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import receipt.ReceiptScreen
import serialization.ThreeDsScreen
import theme.SdkColors
import theme.SdkTextStyle
import ua.bridera.sdk.EPaySdkResult
import ua.bridera.sdk.data.model.arguments.SdkPaymentContractArgs

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun PaymentInstrumentScreen(
    args: SdkPaymentContractArgs,
    onResult: (EPaySdkResult) -> Unit,
) {
    // Koin passes args to the view model as a constructor parameter. The same args are passed
    // again to loadPaymentDetails below.
    val viewModel = koinViewModel<PaymentInstrumentViewModel>(
        parameters = { parametersOf(args) },
    )
    // The State object is kept as well as the delegated value, so ResultEventHandler can read the
    // current state rather than the snapshot taken when the effect started.
    val viewState = viewModel.state.collectAsState()
    val state by viewState
    val messageDisplay: MessageDisplay = koinInject()
    val scope = rememberCoroutineScope()

    val keyboardController = LocalSoftwareKeyboardController.current
    // Each sheet state is remembered, so its animation state survives recomposition.
    // skipPartiallyExpanded makes each sheet open straight to full height.
    val cvvInfoSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val cvvSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val anotherInstrumentsSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The key is Unit, so details are loaded once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadPaymentDetails(args)
    }
    // Keyed on the event itself, so it reruns only when a new event object arrives. A
    // ShowResultScreenEvent turns the progress indicator off; ResultEventHandler then hands a
    // result or an error back, once per distinct event.
    LaunchedEffect(state.event) {
        val event = state.event
        if (event is ShowResultScreenEvent) {
            viewModel.setShowProgress(false)
        }
        ResultEventHandler(viewState, onResult, viewModel, messageDisplay as ToastMessenger).handle()
    }
    Box(
        modifier =
        Modifier
            .fillMaxSize()
            .background(color = SdkColors.whiteColor)
            .systemBarsPadding()
            .imePadding(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The maximum height is the physical display height converted to dp. For example, 2400 px
        // at density 3.0 gives 800 dp.
        Column(
            modifier = Modifier.fillMaxSize().heightIn(min = 1.dp, max = Resources.getSystem().displayMetrics.run { heightPixels / density }.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val scrollState = rememberScrollState()
            // While a 3-D Secure challenge is pending, a fixed confirmation title replaces the
            // title supplied by the state.
            val title = if (state.threeDSArgs != null)
                stringResource(Res.string.paymentConfirmation)
            else
                state.toolbarTitle
            // The keyboard is hidden before the result is reported, so closing the screen does not
            // leave it open.
            GeneralToolbar(
                title = title,
                onBackClick = {
                    keyboardController?.hide()
                    onResult(EPaySdkResult(false, true))
                },
            )
            // A non-null threeDSArgs replaces the whole payment form with the confirmation screen.
            // The !! below relies on the same state read that passed this check.
            if (state.threeDSArgs != null) {
                ThreeDsScreen(
                    args = state.threeDSArgs!!,
                    checkFailure = true,
                    onSuccess = { viewModel.onThreeDsSuccess() },
                    // A refused confirmation ends the payment too: its result is fetched and
                    // handed on like any other.
                    onBackClick = { viewModel.onThreeDsSuccess() },
                )
            } else {
                Column(
                    modifier =
                    Modifier
                        .fillMaxWidth()
                        .border(
                            width = 1.dp,
                            color = SdkColors.outlineColor,
                            shape = RoundedCornerShape(
                                topStart = 10.dp,
                                topEnd = 10.dp,
                                bottomEnd = 0.dp,
                                bottomStart = 0.dp,
                            ),
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The amount header sits outside the scrolling column, so it stays in place
                    // while the details below it scroll. It shares the expand toggle and flag with
                    // showPaymentDetails.
                    showPaymentAmount(
                        details = state.details,
                        onShowItemsToggle = viewModel::changeDetailsVisibilityState,
                        isUnfolded = state.paymentDetailsExpanded,
                    )
                    // weight(1f) gives the scrolling area only the height left over, which keeps
                    // the button row below it on screen.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .padding(horizontal = 16.dp)
                            .padding(bottom = 16.dp)
                            .verticalScroll(
                                state = scrollState,
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // When the details are expanded, onDetailsOpened scrolls back to the top
                        // so they come into view.
                        showPaymentDetails(
                            details = state.details,
                            onShowItemsToggle = viewModel::changeDetailsVisibilityState,
                            isUnfolded = state.paymentDetailsExpanded,
                            onDetailsOpened = { scope.launch { scrollState.scrollTo(0) } },
                        )
                        // Google Pay is drawn only when its public key is present and not empty.
                        // The !! inside depends on this check.
                        if (!state.gPayInstrument?.publicKey.isNullOrEmpty()) {
                            state.gPayInstrument?.let { gPayInstrument ->
                                GPayContent(
                                    amount = args.paymentInstrumentArgs.amount,
                                    commission = gPayInstrument.commission,
                                    publicKey = gPayInstrument.publicKey!!,
                                    onTokenObtained = viewModel::payWithGPayToken,
                                )
                            }
                        }
                        // Apple Pay is drawn whenever its instrument exists, and a missing
                        // merchant id becomes an empty string. Its token goes to the same view
                        // model handler as Google Pay.
                        state.applePayInstrument?.let { applePayInstrument ->
                            ApplePayContent(
                                amount = args.paymentInstrumentArgs.amount,
                                commission = applePayInstrument.commission,
                                applePayMerchantId = applePayInstrument.appleMerchantId.orEmpty(),
                                label = args.paymentInstrumentArgs.description,
                                onTokenObtained = viewModel::payWithGPayToken,
                            )
                        }
                        // onPrimaryAction does nothing here, so payment starts only from the Pay
                        // button in showMainButtons.
                        showInstrumentContent(
                            instrumentToRender = state.selectedInstrument,
                            token = state.token,
                            onPanChange = viewModel::updatePan,
                            onExpiryChange = viewModel::updateExpireDate,
                            onCvvChange = viewModel::updateCvv,
                            onPrimaryAction = {},
                            onCvvInfoClick = { viewModel.setShowCvvInfoDialog(true) },
                            onSaveCardChanged = viewModel::setShouldSave,
                        )

                        // Copies isInsufficientFunds only when the button state or the
                        // selected instrument changes. The Text below reads the state field
                        // directly, not this copy.
                        var insufficientFundsError by remember { mutableStateOf(false) }
                        LaunchedEffect(
                            state.isPaymentValid,
                            state.selectedInstrument,
                        ) {
                            insufficientFundsError = state.isInsufficientFunds
                        }
                        insufficientFundsError

                        // Insufficient funds error display
                        if (state.isInsufficientFunds) {
                            Text(
                                text = stringResource(Res.string.insufficientFunds),
                                modifier =
                                Modifier
                                    .padding(top = 8.dp)
                                    .align(Alignment.CenterHorizontally),
                                maxLines = 1,
                                style = SdkTextStyle.getContentStyle().copy(
                                    color = SdkColors.errorColor,
                                    fontWeight = FontWeight.W500,
                                ),
                            )
                        }
                    }
                    // For a card, both the button row and Pay follow isPaymentValid, which
                    // covers field completeness. For other instrument types, and when nothing is
                    // selected, the row is enabled unless the insufficient-funds error is showing.
                    val isButtonsEnabled = if (state.selectedInstrument?.instrumentType == "Card") {
                        state.isPaymentValid
                    } else {
                        !state.isInsufficientFunds
                    }

                    // Enabling and visibility are separate. For a card with isPaymentValid false,
                    // the Pay button is hidden and the verified-by mark shows. Once the card is
                    // valid, the button shows, it is enabled and the mark is gone. For a wallet
                    // with insufficient funds, the button is hidden while the error text shows.
                    showMainButtons(
                        modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
                        amount = state.sumOfAmountCommission,
                        mainButtonEnabled = state.isPaymentValid,
                        mainButtonVisible = isButtonsEnabled,
                        anotherTypeVisible = state.isCardDropdownVisible,
                        verifiedByVisible = state.selectedInstrument?.instrumentType == "Card" &&
                                !state.isPaymentValid,
                        paymentSelector = viewModel::onAnotherMethodClicked,
                        onPayClick = {
                            viewModel.setPaymentBtnEnabled(false)
                            scope.launch {
                                // The button was disabled synchronously in the click handler,
                                // before this coroutine starts, so the disabled state is set
                                // before makePayment suspends.
                                viewModel.makePayment()
                            }
                        },
                        isButtonLoading = state.isLoading && state.selectedInstrument != null,
                    )
                }
            }
        }
        if (state.showCvvInfoDialog) {
            showCvvInfoDialog(
                sheetState = cvvInfoSheetState,
                onDismiss = {
                    scope.launch { cvvInfoSheetState.hide() }.invokeOnCompletion {
                        // invokeOnCompletion also runs when the hide coroutine is cancelled. The
                        // flag is cleared only if the sheet really ended up hidden, so an
                        // interrupted hide leaves the sheet composed.
                        if (!cvvInfoSheetState.isVisible) {
                            viewModel.setShowCvvInfoDialog(false)
                        }
                    }
                },
            )
        }
        if (state.showCvvDialog) {
            showCvvInputDialog(
                sheetState = cvvSheetState,
                onDismiss = {
                    scope.launch { cvvSheetState.hide() }.invokeOnCompletion {
                        if (!cvvSheetState.isVisible) {
                            // This uses the same pattern as the CVV info sheet: clear the flag
                            // only after the hide finishes with the sheet invisible.
                            viewModel.setShowCvvDialog(false)
                        }
                    }
                },
                onValueChange = viewModel::updateSelectedInstrumentCvv,
            )
        }
        if (state.showAnotherInstrumentsDialog) {
            showAnotherInstrumentsDialog(
                sheetState = anotherInstrumentsSheetState,
                onDismiss = {
                    scope.launch { anotherInstrumentsSheetState.hide() }.invokeOnCompletion {
                        if (!anotherInstrumentsSheetState.isVisible) {
                            // This uses the same pattern again: the dialog flag is reset only once
                            // the hide animation has left the sheet invisible.
                            viewModel.setShowAnotherInstrumentsDialog(false)
                        }
                    }
                },
                selectedCard = state.selectedInstrument,
                instruments = viewModel.order?.paymentInstruments
                    ?.filter { it.instrumentType in CardTypeNames.names },
                onSelectType = { instrument -> viewModel.onCardSelected(instrument) },
            )
        }

        // The loader is drawn last in the Box, so it sits above the form. Its indicator appears
        // only when no instrument is selected, which matches the button spinner rule above.
        if (state.isLoading) ScreenLoader(
            showIndicator = state.selectedInstrument == null,
        )
    }
    // The screen shown is chosen from the current event. Both result and receipt report success
    // with the event's result when closed. navigateToReceipt hands that same result to
    // showReceipt, and any other event shows nothing here.
    when (val event = state.event) {
        is ShowResultScreenEvent -> {
            PaymentResultScreen(
                onBackClick = {
                    onResult(EPaySdkResult(succeed = true, paymentResult = event.result))
                },
                navigateToReceipt = {
                    viewModel.showReceipt(event.result)
                },
                paymentResult = event.result,
                fallbackDescription = args.paymentInstrumentArgs.description,
            )
        }

        is ShowReceiptScreenEvent ->
            ReceiptScreen (
                onBackClick = { onResult(EPaySdkResult(succeed = true, paymentResult = event.result)) },
                paymentResult = event.result,
            )

        else -> Unit
    }
}
