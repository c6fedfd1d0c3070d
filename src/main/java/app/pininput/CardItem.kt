/*
 * Renders a card-shaped payment form with a logo, a card number input, expiry and CVV fields and
 * an error line. The caller owns every text value: each field shows the string passed in and
 * reports edits through its callback, accepting only digits or asterisks within the length limit.
 * Local Compose state records focus and validity. Focus moves from the number field to expiry to
 * CVV, jumping ahead when the number is complete or four expiry digits are typed. Expiry and CVV
 * are checked only when their field loses focus.
 */
package app.pininput

import android.content.res.Resources
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.payment.PaymentValidator
import app.visa.PanIssuerInfo
import easypay.resources.DrawableResources
import resources.SdkStrings
import events.ClipboardHolder
import events.ExpiryOffsetMapping
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import theme.SdkColors
import theme.SdkTextStyle
import theme.cardCornerRadius

/**
 * Every value is read while Content runs, so Content must be called inside a composition; edits go
 * back through the callbacks and show up only after the caller passes new values.
 */
@OptIn(ExperimentalComposeUiApi::class)
internal class CardItem(
    val modifier: Modifier,
    val cardNumber: String,
    val disabled: Boolean,
    val expiryFocus: FocusRequester,
    val numberFocus: FocusRequester,
    val cardData: PanIssuerInfo?,
    val focusManager: FocusManager,
    val onNumberChange: (String) -> Unit,
    val expiry: String,
    val cvvFocus: FocusRequester,
    val onExpiryChange: (String) -> Unit,
    val cvv: String,
    val keyboardController: SoftwareKeyboardController?,
    val onCvvChange: (String) -> Unit,
    val onCvvInfoClick: () -> Unit
) {

    @Composable
    fun Content() = Box(modifier.cornerBackground(), contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier.fillMaxWidth().align(Alignment.TopStart),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Keyed on cardNumber, so completeness is recomputed on each number change; 16 or more
            // characters while enabled counts as complete.
            val numberComplete = remember(cardNumber) { mutableStateOf(cardNumber.length >= 16 && !disabled) }
            // These flags outlive recomposition and change only in the focus callbacks below.
            var invalidExpiry by remember { mutableStateOf(false) }
            var invalidCvv by remember { mutableStateOf(false) }
            // Passed as MutableState so CardNumberInput can write its own focus and validity into
            // them.
            val isFocusedNumberField = remember { mutableStateOf(false) }
            val invalidNumber = remember { mutableStateOf(false) }
            var isFocusedExpiryField by remember { mutableStateOf(false) }
            // Runs on first composition and whenever disabled changes; a form enabled with a
            // 16-digit number already filled moves to expiry unless the user is in the number
            // field.
            LaunchedEffect(disabled) {
                if (numberComplete.value && !disabled && !isFocusedNumberField.value) expiryFocus.requestFocus()
            }
            // The logo is 51.25% of screen width, and its height follows from 82:5; a 400dp screen
            // gives 205dp by 12.5dp.
            Image(
                painter = painterResource(DrawableResources.paymentSystems.value),
                contentDescription = "payment system logo",
                modifier = Modifier.align(Alignment.End)
                    .width(screenWidth() * 0.5125f)
                    .aspectRatio(82f / 5f)
            )
            // The weights 0.21, 0.08 and 0.24 divide the column's leftover height between the gaps
            // and the error area in that ratio.
            Spacer(Modifier.weight(0.21f))
            // Only the number input sees the ClipboardHolder wrapper; the expiry and CVV fields
            // keep the clipboard from the surrounding composition.
            CompositionLocalProvider(
                LocalClipboardManager provides ClipboardHolder(LocalClipboardManager.current)
            ) {
                // Receives enabled, the inverse of disabled.
                CardNumberInput(
                    numberFocus,
                    expiryFocus,
                    invalidNumber,
                    cardNumber,
                    !disabled,
                    cardData,
                    focusManager,
                    onNumberChange,
                    isFocusedNumberField
                ).Content()
            }
            Spacer(Modifier.weight(0.08f))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Runs on every expiry change and jumps to CVV once four digits are in and expiry
                // has focus, so a value filled in from outside does not move focus.
                LaunchedEffect(expiry) {
                    if (expiry.length == 4 && isFocusedExpiryField) cvvFocus.requestFocus()
                }
                GenericTextField(
                    modifier = Modifier
                        .widthIn(max = screenWidth() * 0.25f)
                        .focusRequester(expiryFocus)
                        .focusProperties {
                            // Keyboard traversal links number, expiry and CVV in that order.
                            previous = numberFocus
                            next = cvvFocus
                            left = cvvFocus
                        }
                        .onFocusChanged {
                            // Flagged only when the field is not focused, holds text and fails
                            // PaymentValidator, so typing never shows an error but leaving the
                            // field can.
                            invalidExpiry = !(it.isFocused || expiry.isNullOrEmpty()) && !PaymentValidator.isValidExpiry(expiry)
                            isFocusedExpiryField = it.hasFocus
                        },
                    value = expiry,
                    onValueChange = { if (it.matches(Regex(allowedDigits)) && it.length <= 4) onExpiryChange(it) },
                    isError = invalidExpiry,
                    placeholder = stringResource(SdkStrings.expireHint.value),
                    visualTransformation = VisualTransformation {
                        // Shows a slash after the second digit; ExpiryOffsetMapping translates
                        // cursor positions between the raw and displayed text.
                        TransformedText(
                            buildAnnotatedString {
                                it.text.take(5).forEachIndexed { index, char ->
                                    append(char)
                                    // A slash follows index 1 only, since index 3 fails the check:
                                    // "1" shows "1", "12" shows "12/" and "1225" shows "12/25".
                                    if (index % 2 == 1 && index < 3) append("/")
                                }
                            }, ExpiryOffsetMapping()
                        )
                    },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                    keyboardActions = KeyboardActions { focusManager.moveFocus(FocusDirection.Right) },
                    singleLine = true,
                    maxLength = 4,
                    textColor = SdkColors.textColor,
                    contentPadding = PaddingValues(start = 16.dp, top = 10.dp, end = 8.dp, bottom = 10.dp),
                    idleBorderColor = Color.Transparent
                )
                // The CVV is masked, and isError stays false, so a bad CVV shows only in the
                // message below.
                GenericTextField(
                    modifier = Modifier
                        .padding(start = 24.dp)
                        .widthIn(max = screenWidth() * 0.25f)
                        .focusRequester(cvvFocus)
                        .focusProperties {
                            previous = expiryFocus
                            right = expiryFocus
                        }
                        .onFocusChanged {
                            // Needs exactly three digits, so "12", or asterisks let through by
                            // allowedDigits, count as invalid once focus leaves.
                            invalidCvv = !(it.isFocused || cvv.isNullOrEmpty()) && !cvv.matches(Regex(allowedCvv))
                        },
                    value = cvv,
                    onValueChange = { if (it.matches(Regex(allowedDigits)) && it.length <= 3) onCvvChange(it) },
                    isError = false,
                    placeholder = "CVV",
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions {
                        // Done moves focus out of the form and hides the keyboard when a
                        // controller was supplied.
                        focusManager.moveFocus(FocusDirection.Exit)
                        keyboardController?.hide()
                    },
                    singleLine = true,
                    maxLength = 3,
                    textColor = SdkColors.textColor,
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 10.dp),
                    idleBorderColor = Color.Transparent
                )
                IconButton(
                    onClick = onCvvInfoClick
                ) { CvvInfoIconComposable() }
                // The weighted spacer takes the rest of the row, keeping the fields and icon to
                // the left.
                Spacer(Modifier.weight(0.4f))
            }
            // The weighted box keeps its height when empty, so a message appearing does not shift
            // the layout.
            Box(modifier = Modifier.weight(0.24f), contentAlignment = Alignment.TopStart) {
                // Shown only for a non-blank field flagged invalid; the expiry message wins when
                // both are invalid.
                if ((invalidExpiry && !expiry.isNullOrBlank()) || (invalidCvv && !cvv.isNullOrBlank())) {
                    Text(
                        modifier = Modifier.align(Alignment.Center),
                        text = stringResource(if (invalidExpiry) SdkStrings.checkExpire.value else SdkStrings.checkCvv.value),
                        color = SdkColors.errorColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = SdkTextStyle.getBottomFieldHintStyle()
                    )
                }
            }
        }
    }

    /**
     * Clipping comes before the background so the fill gets rounded corners; the padding after it
     * insets content inside the card, with none at the bottom.
     */
    private fun Modifier.cornerBackground() = this
        .clip(RoundedCornerShape(cardCornerRadius))
        .background(SdkColors.borderColor)
        .padding(start = 16.dp, top = 16.dp, end = 24.dp)
}

// Screen width in dp, read from the system display metrics.
private fun screenWidth(): Dp = Resources.getSystem().displayMetrics.let { (it.widthPixels / it.density).dp }

/**
 * Allows digits and asterisks and matches the empty string, so a field can be cleared.
 */
private const val allowedDigits = "^[0-9\\*]*$"
/**
 * Exactly three digits, nothing else.
 */
private const val allowedCvv = "^[0-9]{3}$"
