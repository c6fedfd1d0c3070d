/*
 * Compose building blocks for a payment screen: a themed entry point that hosts
 * PaymentInstrumentScreen, an amount row with a details toggle, an animated details panel, the
 * view for a card being entered or a stored card, and the pay button block. None of them keeps
 * shared state. The caller supplies the fold state, the instrument and the visibility flags, and
 * gets user actions back through callbacks. Passing the same isUnfolded value and the same toggle
 * callback to both showPaymentAmount and showPaymentDetails keeps the toggle label and the panel
 * in step.
 */
package app.payment.instrument

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.touchlab.kermit.Logger
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ua.bridera.sdk.EPaySdkResult
import ua.bridera.sdk.data.model.arguments.SdkPaymentContractArgs
import ua.bridera.sdk.domain.model.EldeBex
import app.pininput.InstrumentViews
import app.pininput.SwitchFactory
import app.pininput.flatButtonWithProgress
import app.payment.Formatters
import app.payment.PaymentValidator
import payment.PaymentInstrument
import events.Debouncer
import events.clickableOnce
import easypay.resources.EasyPayStrings
import easypay.resources.DrawableResources
import resources.SdkStrings
import theme.SdkColors
import theme.SdkTextStyle
import theme.SdkTheme

/**
 * The opt-in covers the experimental APIs used below, such as BringIntoViewRequester and the
 * software keyboard controller.
 */
@OptIn(ExperimentalComposeUiApi::class, ExperimentalFoundationApi::class)
object PaymentInstrumentSections {

  @Composable
  fun showScreen(callback: (EPaySdkResult) -> Unit = {}, args: SdkPaymentContractArgs) {
    // Wrapping the screen in SdkTheme.ThemeContent gives everything inside it the SDK theme.
    // Because callback defaults to an empty lambda, results are dropped if no callback is passed.
    SdkTheme.ThemeContent {
      PaymentInstrumentScreen(
        args = args,
        onResult = callback
      )
    }
  }

  @Composable
  fun showPaymentAmount(
    details: Map<String, String>,
    onShowItemsToggle: (Boolean) -> Unit,
    isUnfolded: Boolean = false,
  ) {
    Row(
      modifier = Modifier.padding(16.dp),
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.Start
    ) {
      // The amount is the value of the first map entry in iteration order. An empty map shows an
      // empty string next to the currency sign.
      Text(
        text = details.entries.firstOrNull()?.value.orEmpty(), maxLines = 1,
        style = SdkTextStyle.getTitleStyle().copy(fontWeight = FontWeight.W400),
      )
      Text(
        text = "₴", modifier = Modifier.padding(start = 6.dp),
        style = SdkTextStyle.getContentStyle().copy(fontSize = 22.sp, lineHeight = 28.sp),
      )
      // With a single entry there is nothing more to show, so no toggle is drawn. This matches the
      // size > 1 condition in showPaymentDetails. For example, with three entries and isUnfolded
      // false, the label reads showDetails, and tapping it calls onShowItemsToggle(true).
      if (details.size > 1) {
        val title = if (isUnfolded) stringResource(EasyPayStrings.collapse.value)
        else stringResource(EasyPayStrings.showDetails.value)

        // weight(1f) makes the label take the row's remaining width, so TextAlign.End pushes the
        // text to the right edge.
        Text(
          text = title,
          modifier = Modifier
            .weight(1f).clickableOnce { onShowItemsToggle(!isUnfolded) },
          textAlign = TextAlign.End,
          style = SdkTextStyle.getCaptionStyle().copy(SdkColors.accentColor),
        )
      }
    }
  }


  @Composable
  fun showPaymentDetails(
    details: Map<String, String>,
    onShowItemsToggle: (Boolean) -> Unit,
    isUnfolded: Boolean = false,
    onDetailsOpened: () -> Unit = {},
  ) {
    // An empty map returns before anything is composed, so the divider is skipped too. With
    // exactly one entry the panel stays hidden but the divider is still drawn.
    if (details.isEmpty()) return
    // The effect is keyed on this combined value rather than on isUnfolded alone. It restarts
    // whenever the panel's visibility condition flips, including when details grows from one entry
    // to two while isUnfolded is true.
    val toggle = isUnfolded && details.size > 1
    LaunchedEffect(toggle) {
      // The condition is checked again inside the effect, so closing the panel starts a new effect
      // without calling onDetailsOpened.
      if (isUnfolded && details.size > 1) {
        // Waiting 500 ms lets the 700 ms expand animation get most of the way open before
        // onDetailsOpened runs, so the details are laid out.
        delay(500)
        onDetailsOpened()
      }
    }
    // Entering fades in and expands over 700 ms. Exiting only shrinks, with no fade.
    AnimatedVisibility(
      visible = isUnfolded && details.size > 1,
      enter = fadeIn().plus(expandVertically(animationSpec = tween(700))),
      exit = shrinkVertically(animationSpec = tween(700))
    ) {
      // PaymentDetailsContent returns a function, which is called here with the
      // AnimatedVisibilityScope as its argument.
      PaymentDetailsContent(onShowItemsToggle, details)(this)
    }

    Divider(
      modifier = Modifier.fillMaxWidth(),
      color = SdkColors.outlineColor,
      thickness = 1.dp
    )
  }

  @Composable
  fun showInstrumentContent(
    instrumentToRender: PaymentInstrument?,
    isEnglish: Boolean = false,
    token: EldeBex?,
    onPanChange: (String) -> Unit = {},
    onExpiryChange: (String) -> Unit = {},
    onCvvChange: (String) -> Unit = {},
    onPrimaryAction: () -> Unit = {},
    onCvvInfoClick: () -> Unit = {},
    onEnter: (String) -> Unit = {},
    onSaveCardChanged: (Boolean) -> Unit = {}
  ) {
    // The log line is keyed on the instrument, so it runs again only when a different instrument
    // value is passed.
    LaunchedEffect(instrumentToRender) {
      Logger.d { "showInstrumentContent ${instrumentToRender?.instrumentType}" }
    }

    val scope = rememberCoroutineScope()
    // The requester is remembered so the same instance stays attached to the card's modifier
    // across recompositions.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }

    val keyboard = LocalSoftwareKeyboardController.current
    // A null instrument draws nothing: no spacer, card or commission. An instrumentType other than
    // Card or StoredCard still gets the spacer and the commission line, but no card view.
    if (instrumentToRender != null) {
      Spacer(Modifier.height(24.dp))
    }
    // For StoredCard, the shown pan is instrumentValue, falling back to pan when instrumentValue
    // is null.
    when (instrumentToRender?.instrumentType) {
      "Card" -> {
        // disabled stays true while PaymentValidator.isLuhnValid rejects the current pan. The
        // secondary action hides the keyboard before onCvvInfoClick runs.
        InstrumentViews.CardItem(
          modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1.64f, false).bringIntoViewRequester(bringIntoViewRequester).onFocusChanged {
              // hasFocus is also true when a child field holds focus. Focusing any field in the
              // card therefore scrolls the whole card into view.
              if (it.hasFocus) scope.launch { bringIntoViewRequester.bringIntoView() }
            },
          cardPan = instrumentToRender?.pan ?: "",
          cardExpire = instrumentToRender?.expireDate ?: "",
          cardCvv = instrumentToRender?.cvv ?: "",
          issuer = instrumentToRender?.panIssuerInfo,
          disabled = !PaymentValidator.isLuhnValid(instrumentToRender?.pan),
          onPanChange = onPanChange,
          onExpiryChange = onExpiryChange,
          onCvvChange = onCvvChange,
          onPrimaryAction = onPrimaryAction,
          onSecondaryAction = { keyboard?.hide(); onCvvInfoClick() }
        )
        // SwitchFactory returns a composable that is invoked at once. The switch is checked only
        // when saveCard is exactly true, so a null value shows as unchecked.
        SwitchFactory(
          modifier = Modifier.padding(top = 16.dp).fillMaxWidth(),
          textModifier = Modifier,
          onCheckedChanged = onSaveCardChanged,
          checked = instrumentToRender?.saveCard == true,
          text = stringResource(SdkStrings.userCardSaveTargetCard()),
        )()
      }

      "StoredCard" ->
        InstrumentViews.SimpleCard(
          modifier = Modifier,
          offset = { 0f },
          pan = instrumentToRender?.instrumentValue
            ?: instrumentToRender?.pan,
          holderName = instrumentToRender?.expireDate,
          issuer = instrumentToRender?.panIssuerInfo,
          eldeBex = token
        )

      else -> {}
    }

    if (instrumentToRender != null) {
      // The commission is formatted with Formatters.formatMoney and inserted into the
      // commissionFormated string resource.
      val commission = Formatters.formatMoney(instrumentToRender.commission)
      Text(
        stringResource(EasyPayStrings.commissionFormated.value, commission),
        modifier = Modifier.padding(top = 8.dp, bottom = 12.dp),
        maxLines = 1,
        style = SdkTextStyle.getCaptionStyleSecondary(),
      )
    }
  }

  @Composable
  fun showMainButtons(
    modifier: Modifier = Modifier,
    amount: Double,
    mainButtonEnabled: Boolean,
    mainButtonVisible: Boolean,
    anotherTypeVisible: Boolean,
    verifiedByVisible: Boolean,
    onPayClick: () -> Unit,
    paymentSelector: () -> Unit,
    isButtonLoading: Boolean
  ) {

    // The Debouncer is remembered so its state lasts across recompositions instead of being
    // recreated on each one.
    val debouncer = remember { Debouncer() }
    val keyboard = LocalSoftwareKeyboardController.current
    Column(
      modifier = modifier,
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      // mainButtonVisible decides whether the button is composed at all; mainButtonEnabled only
      // sets its state.
      if (mainButtonVisible) {

        // The button stays enabled while loading even if mainButtonEnabled is false, so
        // flatButtonWithProgress gets an enabled state together with its progress.
        val enabled = mainButtonEnabled || isButtonLoading
        // The button label is the totalAmountFormatted resource filled with the amount as
        // formatted by Formatters.formatMoney.
        val title = stringResource(
          EasyPayStrings.totalAmountFormatted.value,
          Formatters.formatMoney(amount)
        )

        // Clicks pass through debouncer.debounce before reaching the keyboard and onPayClick.
        flatButtonWithProgress(
          Modifier.padding(
            bottom = 16.dp
          ),
          enabled = enabled,
          name = title,
          showProgress = isButtonLoading,
          onBtnClick = {
            debouncer.debounce {
              // The keyboard is hidden before onPayClick is called.
              keyboard?.hide()
              onPayClick()
            }
          },
        )
      }
      // The link to another payment type depends on anotherTypeVisible, not on whether the main button
      // is shown.
      if (anotherTypeVisible) {
        val anotherType = stringResource(EasyPayStrings.anotherPaymentType.value)

        // clickableOnce wraps the paymentSelector call for the link to another payment type.
        Text(
          anotherType,
          modifier = Modifier
            .padding(bottom = 16.dp)
            .fillMaxWidth()
            .clickableOnce { paymentSelector() },
          textAlign = TextAlign.Center,
          style = SdkTextStyle.getContentStyle().copy(color = SdkColors.accentColor)
        )
      }
      if (verifiedByVisible) {
        // The verified-by image is shown only when verifiedByVisible is true, independently of the
        // main button.
        Image(
          painter = painterResource(DrawableResources.imgVerifiedBy.value),
          contentDescription = "drawable end",
          modifier = Modifier
            .padding(top = 8.dp, bottom = 16.dp)
            .align(Alignment.CenterHorizontally),
        )
      }
    }
  }
}
