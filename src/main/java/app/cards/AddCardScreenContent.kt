/*
 * Builds a Compose screen for adding a card: the user types the PAN, expiry and CVV into a card
 * view, and each edit is sent to AddCardViewModel as an AddCardAction. The view model's state flow
 * drives the rest: keyed effects react to an added card, a 3DS action and UI events, while flags
 * in the state enable the save button, open the OTP confirmation sheet and show the loader. The
 * CVV info sheet's visibility is local composable state and is not held in the view model. Saving
 * and OTP hiding run on coroutines from the composition scope.
 */
package app.cards

import android.content.res.Resources
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.material.Divider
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
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import app.payment.MessageDisplay
import app.pininput.GeneralToolbar
import app.pininput.InstrumentViews
import app.pininput.ScreenLoader
import app.pininput.flatButton
import app.pininput.showCvvInfoDialog
import app.pininput.showOtpDialog
import easypay.resources.EasyPayStrings
import theme.SdkColors
import events.Debouncer
import ua.bridera.sdk.data.model.arguments.SdkCardsContractArgs

/**
 * Holds the arguments and callbacks for one screen; title is used only for the OTP sheet, while
 * the toolbar takes its text from a string resource.
 */
class AddCardScreenContent(
    private val cardsArgs: SdkCardsContractArgs,
    private val onSuccessNavigate: (guid: String) -> Unit,
    private val onMpi3dsNavigate: (String) -> Unit,
    private val title: String,
    private val onClose: () -> Unit,
) {

    @OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
    @Composable
    fun Content() {
        // Koin builds the view model with cardsArgs as its parameter and keeps the same instance
        // across recompositions of this screen.
        val viewModel: AddCardViewModel = koinViewModel { parametersOf(cardsArgs) }
        // Each new state value recomposes the screen, so every field read below follows the latest
        // state.
        val state by viewModel.state.collectAsState()
        val validatorMarker = koinInject<MessageDisplay>()

        val scope = rememberCoroutineScope()
        val keyboardController = LocalSoftwareKeyboardController.current

        val debouncer = remember { Debouncer() }

        // This sheet state is remembered once and reused for every CVV info showing, unlike the
        // OTP sheet state below.
        val cvvInfoSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        var isShowInfoSheet by remember { mutableStateOf(false) }

        // Keyed on the guid, so the effect restarts whenever it changes, and it also runs once on
        // first composition with the starting value.
        LaunchedEffect(state.addedCardGuid) {
            CardAddedEffect(state, onSuccessNavigate)
        }

        LaunchedEffect(state.mpi3dsAction) {
            Mpi3dsActionEffect(state, onMpi3dsNavigate)
        }

        // stringResource is composable, so the text is resolved here rather than inside the
        // effect's coroutine.
        val errorMessage = stringResource(EasyPayStrings.unhandledError.value)
        LaunchedEffect(state.uiEvent) {
            ResultHandlerEffect(state, viewModel, validatorMarker, errorMessage)
        }

        // imePadding shrinks the area while the keyboard is open, which keeps the bottom button
        // above it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(SdkColors.whiteColor)
                .systemBarsPadding()
                .imePadding(),

            contentAlignment = Alignment.TopStart
        ) {
            // For example, 2400 px at density 3.0 gives a 800.dp limit.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    // capped at the physical screen height in dp
                    .heightIn(min = 1.dp, max = (Resources.getSystem().displayMetrics.heightPixels / Resources.getSystem().displayMetrics.density).dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                GeneralToolbar(
                    title = stringResource(EasyPayStrings.cardAdding.value),
                    onBackClick = {
                        hideKeyboardAndRun(keyboardController) {
                            onClose()
                        }
                    },
                )
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = SdkColors.outlineColor,
                    thickness = 1.dp,
                    startIndent = 0.dp
                )

                val coroutineScope = rememberCoroutineScope()
                val bringIntoViewRequester = remember { BringIntoViewRequester() }
                val softwareKeyboardController = LocalSoftwareKeyboardController.current
                // The card view is disabled while the PAN is invalid; onPrimaryAction does
                // nothing, and the secondary action hides the keyboard and then opens the CVV info
                // sheet.
                InstrumentViews.CardItem(
                    modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp)
                        .fillMaxWidth()
                        .aspectRatio(1.64f)
                        .bringIntoViewRequester(bringIntoViewRequester)
                        .onFocusChanged {
                            // Only gaining focus, by the card view or one of its children, asks to
                            // scroll it into view; losing focus does nothing.
                            if (it.hasFocus) {
                                coroutineScope.launch {
                                    BringIntoViewEffect(
                                        bringIntoViewRequester
                                    )
                                }
                            }
                        },
                    cardPan = state.cardPan,
                    cardExpire = state.cardExpire,
                    cardCvv = state.cvv,
                    issuer = state.panIssuerInfo,
                    disabled = !state.isPanValid,
                    onPanChange = { viewModel.handle(AddCardAction.PANChanged(it)) },
                    onExpiryChange = { viewModel.handle(AddCardAction.ExpireChanged(it)) },
                    onCvvChange = { viewModel.handle(AddCardAction.CVVChanged(it)) },
                    onPrimaryAction = { },
                    onSecondaryAction = {
                        hideKeyboardAndRun(softwareKeyboardController) {
                            isShowInfoSheet = true
                        }
                    }
                )

                // The weighted spacer takes the leftover height, so the save button sits at the
                // bottom of the column.
                Spacer(
                    modifier = Modifier.weight(1f)
                )

                flatButton(
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                    enabled = state.saveEnable,
                    text = stringResource(EasyPayStrings.save.value),
                    onClick = {
                        debouncer.debounce {
                            // The click goes through the remembered Debouncer, which survives
                            // recompositions, before submitCard launches the save.
                            submitCard(
                                scope = scope,
                                softwareKeyboardController = softwareKeyboardController,
                                viewModel = viewModel
                            )
                        }
                    }
                )
            }

            // On dismiss the hide runs first, and the flag is cleared only if the sheet is no
            // longer visible when that coroutine ends, including when it ends by cancellation.
            if (isShowInfoSheet) {
                showCvvInfoDialog(
                    sheetState = cvvInfoSheetState,
                    onDismiss = {
                        scope.launch {
                            SheetHideEffect(cvvInfoSheetState)
                        }.invokeOnCompletion {
                            if (!cvvInfoSheetState.isVisible) isShowInfoSheet = false
                        }
                    }
                )
            }

            if (state.showConfirmCodeDialog) {
                // Made for each showing: a kept state still holds the last sheet's anchors, so it
                // would show before the code input is composed and the focus request would fail.
                val otpSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                // The OTP is handed to the view model in viewModelScope, so that call is not tied
                // to this screen's composition.
                showOtpDialog(
                    title = title,
                    openSheetState = otpSheetState,
                    onOtpReady = { otp ->
                        viewModel.viewModelScope.launch {
                            viewModel.handle(AddCardAction.ConfirmCode(otp))
                        }
                    },
                    onHideIntent = {
                        scope.launch {
                            SheetDismissEffect(otpSheetState)
                        }.invokeOnCompletion {
                            // The flag goes back to false only when the sheet has actually hidden,
                            // which removes this block and its sheet state from composition.
                            if (!otpSheetState.isVisible) {
                                viewModel.mutableState.update { it.copy(showConfirmCodeDialog = false) }
                            }
                        }
                    }
                )
            }
        }

        // The loader is composed after the Box and is shown while showProgress is true.
        if (state.showProgress) ScreenLoader()
    }

    companion object {
        /**
         * With a null controller the keyboard is left as it is, but the action still runs, and it
         * runs after the hide request.
         */
        private fun hideKeyboardAndRun(
            softwareKeyboardController: SoftwareKeyboardController?,
            action: () -> Unit
        ) {
            softwareKeyboardController?.hide()
            action()
        }

        private fun submitCard(
            scope: CoroutineScope,
            softwareKeyboardController: SoftwareKeyboardController?,
            viewModel: AddCardViewModel
        ) {
            // The scope comes from rememberCoroutineScope, so a submit still running is cancelled
            // when the screen leaves composition.
            scope.launch {
                SubmitCardEffect(softwareKeyboardController, viewModel)
            }
        }

    }
}
