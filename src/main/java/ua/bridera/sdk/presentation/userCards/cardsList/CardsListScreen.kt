/*
 * Shows a user's saved cards with a toolbar, either the card list or an empty placeholder, an
 * add-card button, and top banners for added and deleted cards. CardsListScreen forwards to
 * Content, which gets a CardsViewModel from Koin built with the contract arguments, collects its
 * state and sends it actions. It loads cards on first composition, sets up the new card whenever
 * newCardGuid changes, and asks for a deletion check once the delete sheet is confirmed.
 * Remembered local flags hold whether the sheet is open, whether the added banner shows and which
 * card is pending deletion; buildCardsList hands them to every row. hideSheet and onSheetDismissed
 * close the sheet and clear its flag once hiding has finished.
 */
package ua.bridera.sdk.presentation.userCards.cardsList

import android.content.res.Resources
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.cards2.CardItemContent
import app.cards2.CardsListUi.EmptyCard
import app.cards2.CardsListViewState
import app.cards2.CardsViewModel
import app.payment.MessageDisplay
import app.pininput.GeneralToolbar
import app.pininput.ScreenLoader
import app.pininput.TopSnackBarAnimated
import app.pininput.flatButton
import app.pininput.showDeleteCardDialog
import easypay.resources.DrawableResources
import easypay.resources.EasyPayStrings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import theme.SdkColors
import ua.bridera.sdk.data.model.arguments.SdkCardsContractArgs
import events.CardDeletedEvent
import events.Debouncer
import events.ErrorEvent

/**
 * Passes all four arguments unchanged to Content.
 */
@Composable
internal fun CardsListScreen(
    cardsArgs: SdkCardsContractArgs,
    newCardGuid: String?,
    onBack: () -> Unit,
    onAddCard: () -> Unit
) {
    Content(
        cardsArgs = cardsArgs,
        newCardGuid = newCardGuid,
        onBack = onBack,
        onAddCard = onAddCard
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun Content(
    cardsArgs: SdkCardsContractArgs,
    newCardGuid: String?,
    onBack: () -> Unit,
    onAddCard: () -> Unit
) {
    // Initialization block
    val viewModel = koinViewModel<CardsViewModel> { parametersOf(cardsArgs) }
    // Collected as State, so every emission recomposes this screen; the same State object is also
    // handed to buildCardsList and each row.
    val state = viewModel.state.collectAsState()
    val validator = koinInject<MessageDisplay>()
    val coroutineScope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current
    // Remembered so one Debouncer outlives recompositions; only the add-card click goes through
    // it.
    val debouncer = remember { Debouncer() }
    // Passing true skips the partially expanded state, so the delete sheet opens fully.
    val sheetState = rememberModalBottomSheetState(true)
    // A row sets this to true to open the delete sheet, and writes its card's GUID into
    // cardGuidToDelete below; the GUID is reset to an empty string after confirmation.
    val deleteDialogState = remember { mutableStateOf(false) }
    val newCardAnimation = remember { mutableStateOf(false) }
    val cardGuidToDelete = remember { mutableStateOf("") }

    // Keyed on Unit, so it runs once while this composable stays in composition; a null phone
    // number is sent here as an empty string, while InitNewCard and DeleteCardCheck get it as is.
    LaunchedEffect(Unit) {
        viewModel.onAction(CardListAction.LoadCards(cardsArgs.phoneNumber ?: ""))
    }

    LaunchedEffect(newCardGuid) {
        // newCardGuid is the GUID of a card just added ("" after a 3-D Secure confirmation, null
        // when there is none). It is keyed on newCardGuid, so it fires again when it changes.
        viewModel.onAction(CardListAction.InitNewCard(cardsArgs.phoneNumber, newCardGuid))
    }

    // Restarts when the state's newCardGuid changes; a non-empty value shows the added banner for
    // 1800 ms and then hides it, while null or empty leaves the flag as it is.
    LaunchedEffect(state.value.newCardGuid) {
        coroutineScope.launch {
            if (!state.value.newCardGuid.isNullOrEmpty()) {
                newCardAnimation.value = true
                delay(1800)
                newCardAnimation.value = false
            }
        }
    }

    // Main Content
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(SdkColors.whiteColor)
            .systemBarsPadding()
            .imePadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // The maximum height is the screen height in dp, heightPixels divided by density; for
        // example 2400 px at density 3.0 gives 800 dp.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .heightIn(
                    min = 1.dp,
                    max = (Resources.getSystem().displayMetrics.heightPixels / Resources.getSystem().displayMetrics.density).dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            GeneralToolbar(
                title = stringResource(EasyPayStrings.myCards.value),
                onBackClick = {
                    keyboardController?.hide()
                    onBack()
                }
            )
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = SdkColors.outlineColor,
                thickness = 1.dp
            )
            // The placeholder appears only after the first load has finished with no cards; before
            // that the else branch shows a LazyColumn with whatever cards the state holds.
            if (state.value.initLoadingDone && state.value.cards.isEmpty()) {
                EmptyCard(onClick = { onAddCard() })
                Spacer(modifier = Modifier.weight(1f)) // pushes the add button to the bottom
            } else {
                // weight(1f) makes the list take the leftover height, so the add button below
                // stays visible however many cards there are.
                LazyColumn(
                    state = rememberLazyListState(),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    modifier = Modifier
                        .weight(1f)
                        .padding(vertical = 12.dp) // spacing for top and bottom
                ) {
                    buildCardsList(
                        state = state,
                        cardGuidToDelete = cardGuidToDelete,
                        showDeleteDialog = deleteDialogState
                    )
                }
            }
            // Shown in both branches, so a card can be added from the placeholder or from a filled
            // list.
            flatButton(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                enabled = true,
                text = stringResource(EasyPayStrings.addCard.value),
                onClick = {
                    debouncer.debounce {
                        // Hides the keyboard before onAddCard leaves this screen.
                        keyboardController?.hide()
                        onAddCard()
                    }
                }
            )

        }

        // Bound to the local flag that the effect on the state's newCardGuid switches on and off.
        TopSnackBarAnimated(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(top = 8.dp),
            visible = newCardAnimation.value,
            title = stringResource(EasyPayStrings.cardAdded.value),
            imgRes = DrawableResources.paymentSuccess.value
        )

        // Visible for as long as the state's uiEvent is a CardDeletedEvent; this file does not
        // call dropEvent for that event.
        TopSnackBarAnimated(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(top = 8.dp),
            visible = state.value.uiEvent is CardDeletedEvent,
            title = stringResource(EasyPayStrings.cardDeleted.value),
            imgRes = DrawableResources.paymentSuccess.value
        )
    }
    // Composed after the Box, so the loader is drawn on top of the whole screen.
    if (state.value.showProgress) ScreenLoader()

    // Modal Sheet
    if (deleteDialogState.value) {
        // On confirm, DeleteCardCheck is sent with the pending GUID inside viewModelScope and the
        // GUID is then cleared; on cancel, hideSheet closes the sheet before the flag is reset.
        showDeleteCardDialog(
            sheetState = sheetState,
            actionOk = {
                viewModel.viewModelScope.launch {
                    viewModel.onAction(
                        CardListAction.DeleteCardCheck(
                            cardsArgs.phoneNumber,
                            cardGuidToDelete.value
                        )
                    )
                }
                cardGuidToDelete.value = ""
            },
            actionCancel = {
                hideSheet(
                    coroutineScope = coroutineScope,
                    sheetState = sheetState,
                    show = deleteDialogState
                )
            },
        )

    }

    // UI Events
    when (val event = state.value.uiEvent) {
        is ErrorEvent -> {
            // Runs during composition whenever uiEvent is an ErrorEvent; dropEvent is called right
            // after the toast.
            validator.showToast(event.errorModel.displayMessage)
            viewModel.dropEvent()
        }

        else -> {}
    }

}


/**
 * Adds one item per card, keyed by cardGuid so each row keeps its state when cards are added or
 * removed; Compose lazy lists require the keys to be unique. CardItemContent returns a lambda that
 * is called with the item scope and index.
 */
private fun LazyListScope.buildCardsList(
    state: State<CardsListViewState>,
    cardGuidToDelete: MutableState<String>,
    showDeleteDialog: MutableState<Boolean>
) {
    items(
        count = state.value.cards.size,
        key = { state.value.cards[it].cardGuid },
        itemContent = { index ->
            CardItemContent(
                cards = state.value.cards,
                viewState = state,
                cardGuidToDelete = cardGuidToDelete,
                showDeleteDialog = showDeleteDialog
            )(this, index)
        }
    )
}


/**
 * Hides the sheet and clears the dialog flag once the sheet is no longer visible
 */
@OptIn(ExperimentalMaterial3Api::class)
fun hideSheet(
    show: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    sheetState: SheetState
) {
    // hide() suspends until the hide animation ends; invokeOnCompletion then runs whether the job
    // finished normally, failed or was cancelled, and passes any throwable on.
    coroutineScope.launch {
        with(sheetState) {
            hide()
        }
    }.invokeOnCompletion {
        onSheetDismissed(
            sheetState = sheetState,
            show = show,
            throwable = it
        )
    }
}

/**
 * Clears the dialog flag when the sheet is no longer visible
 */
@OptIn(ExperimentalMaterial3Api::class)
fun onSheetDismissed(
    sheetState: SheetState,
    show: MutableState<Boolean>,
    throwable: Throwable?
) {
    // The flag is cleared only when the sheet really is hidden; if hiding was cancelled and the
    // sheet is still visible, the flag stays true and the sheet stays composed.
    if (!sheetState.isVisible) {
        show.value = false
    }
}
