/*
 * Shows a single-line card number field that is driven by state the caller owns. The value,
 * validity and issuer come in at construction. Edits go out through onValueChange, but only after
 * a filter lets them pass. Focus changes rewrite the shared errorState and focusedState. The Next
 * and Down moves and any keyboard action lead to nextFocusRequester. The stored value holds no
 * spaces; digits are grouped in fours only on screen.
 */
package app.pininput

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.visa.PanIssuerInfo
import events.CardNumberOffsetMapping
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.checkCardPan
import resources.creditCardNumberInputHint
import theme.SdkColors

/**
 * Each instance holds value, valid and issuer as fixed vals, so a new instance must be built for
 * the field to show a changed value.
 */
internal class CardNumberInput(
    private val focusRequester: FocusRequester,
    private val nextFocusRequester: FocusRequester,
    private val errorState: MutableState<Boolean>,
    private val value: String,
    private val valid: Boolean,
    private val issuer: PanIssuerInfo?,
    private val focusManager: FocusManager,
    private val onValueChange: (String) -> Unit,
    private val focusedState: MutableState<Boolean>,
) {

    @Composable
    fun Content() {
        // focusRequester lets other code focus this field. The focus properties route Next and
        // Down moves from it to nextFocusRequester.
        val focusModifier = Modifier
            .focusRequester(focusRequester)
            .focusProperties { linkFocusTo(nextFocusRequester, this) }

        // Horizontal padding drops from 16dp to 12dp only when the issuer has a non-blank icon and
        // at least six characters are entered. Any keyboard action, not just Next, moves focus
        // down.
        GenericTextField(
            modifier = focusModifier.onFocusChanged { onFocusChanged(errorState, value, valid, focusedState, it) },
            value = value,
            onValueChange = { filterDigits(onValueChange, it) },
            isError = errorState.value,
            supportingText = stringResource(Res.string.checkCardPan),
            readOnly = false,
            placeholder = stringResource(Res.string.creditCardNumberInputHint),
            leadingContent = { BankLogo(issuer, value) },
            trailingContent = {
                ClickableEndIcon(onClick = onValueChange, endText = value).RenderContent()
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(
                onAny = {
                    moveFocusDown(
                        focusManager,
                        this
                    )
                },
            ),
            contentPadding = PaddingValues(
                horizontal = if (issuer != null && !issuer.icon.isNullOrBlank() && value.length >= 6) 12.dp else 16.dp,
                vertical = 12.dp
            ),
            maxLines = 1,
            maxLength = 16,
            visualTransformation = VisualTransformation { formatCardNumber(it) },
            backgroundColor = SdkColors.whiteColor,
            idleBorderColor = Color.Transparent
        )
    }

    /**
     * The helpers keep no state and take everything as parameters, so Content passes in its
     * captured values.
     */
    companion object {

        // Link next and down focus to the provided focusRequester
        private fun linkFocusTo(focusRequester: FocusRequester, focusProperties: FocusProperties) {
            focusProperties.next = focusRequester
            focusProperties.down = focusRequester
        }

        private fun onFocusChanged(
            errorState: MutableState<Boolean>,
            value: String,
            valid: Boolean,
            focusedState: MutableState<Boolean>,
            focusState: FocusState
        ) {
            // On losing focus, any non-empty invalid value is flagged. For example, "4111" left
            // incomplete shows an error.
            if (!focusState.hasFocus) {
                errorState.value = value.isNotEmpty() && !valid
            } else {
                // While focused, an error shows only once 16 or more characters are entered and
                // the value is invalid, so partial typing is never flagged.
                errorState.value = !valid && value.length >= 16
            }
            // This runs after the error update, so both states reflect the same focus event.
            focusedState.value = focusState.hasFocus
        }

        private fun moveFocusDown(focusManager: FocusManager, keyboardActionScope: KeyboardActionScope) {
            // The field's down property points at nextFocusRequester, so this moves focus there.
            focusManager.moveFocus(FocusDirection.Down)
        }

        private fun formatCardNumber(text: AnnotatedString): TransformedText {
            // This cap affects display only; substring(0..15) keeps indices 0 through 15, which is
            // sixteen characters.
            val trimmedText = if (text.length >= 16) {
                text.substring(0..15)
            } else {
                text.text
            }

            val formattedText = buildAnnotatedString {
                trimmedText.forEachIndexed { index, char ->
                    append(char)
                    // A space follows every fourth character except the sixteenth. For example,
                    // "1234567890123456" shows as "1234 5678 9012 3456" and "1234" shows as "1234
                    // ".
                    if ((index % 4) == 3 && index != 15) {
                        append(" ")
                    }
                }
            }
            // The spaced text is longer than the raw text, so the result is paired with an offset
            // mapping.
            return TransformedText(formattedText, CardNumberOffsetMapping())
        }

        // Accept only digits and '*'
        private fun filterDigits(onValueChange: (String) -> Unit, it: String) {
            // The pattern is anchored and the empty string matches, so clearing the field is
            // allowed.
            val regex = Regex("^[0-9\\*]*\$")
            // Rejected input is never forwarded, so the field keeps its previous value.
            if (it.matches(regex)) {
                onValueChange(it)
            }
        }
    }
}
