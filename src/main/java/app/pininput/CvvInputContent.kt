/*
 * Draws a masked input for a three-digit CVV together with a confirm button, inside a bottom sheet
 * whose visibility drives focus. Content keeps the entered code and a completeness flag in
 * remembered state. Each keystroke goes through onCvvChanged, which filters the input. Once the
 * sheet becomes visible, focus moves to the field. The IME action only dismisses the keyboard. The
 * button hides the keyboard, clears focus, calls onSubmit and then reports the code through
 * onValueChanged.
 */
package app.pininput

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.payment.CardUtils
import resources.StringResources
import org.jetbrains.compose.resources.stringResource

@OptIn(ExperimentalMaterial3Api::class, ExperimentalComposeUiApi::class)
class CvvInputContent(
    private val sheetState: SheetState,
    private val focusRequester: FocusRequester,
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?,
    private val onSubmit: () -> Unit,
    private val onValueChanged: (String) -> Unit
) {

    private fun moveFocusAndHideKeyboard(
        focusManager: FocusManager,
        keyboardController: SoftwareKeyboardController?,
        scope: KeyboardActionScope
    ) {
        // Exit moves focus out of the field's focus group instead of clearing it outright, as
        // submitCvv does.
        focusManager.moveFocus(FocusDirection.Exit)
        keyboardController?.hide()
    }

    // Accepts at most three digits; the CTA state is set once the code is complete.
    private fun onCvvChanged(
        text: String,
        cvv: androidx.compose.runtime.MutableState<String>,
        isCtaState: androidx.compose.runtime.MutableState<Boolean>
    ) {
        // Traces: "12" is stored and the flag stays false; "123" is stored and sets it true;
        // "1234" or "12a" is ignored, so the state keeps its previous value. Empty text is
        // accepted explicitly, so the field can always be cleared and the flag reset.
        if ((CardUtils.isDigitsOnly(text) && text.length <= 3) || text.isEmpty()) {
            cvv.value = text
            isCtaState.value = CardUtils.isDigitsOnly(text) && text.length == 3
        }
    }

    private fun submitCvv(
        keyboardController: SoftwareKeyboardController?,
        focusManager: FocusManager,
        onSubmit: () -> Unit,
        onValueChanged: (String) -> Unit,
        cvv: androidx.compose.runtime.MutableState<String>
    ) {
        keyboardController?.hide()
        // Passing true forces focus to be cleared even if the focused field would otherwise keep
        // it.
        focusManager.clearFocus(true)
        onSubmit()
        // onSubmit runs before onValueChanged, so code inside onSubmit has not yet been given this
        // CVV.
        onValueChanged(cvv.value)
    }

    @Composable
    fun ColumnScope.Content() {
        // remember keeps the code across recompositions, but each new entry of Content into
        // composition starts from an empty string.
        val cvv = remember { mutableStateOf("") }
        val isCtaState = remember { mutableStateOf(false) }

        // The effect restarts whenever visibility changes, and it requests focus only on the
        // change to visible. By then the requester is attached to the text field below, so the
        // field receives focus.
        LaunchedEffect(sheetState.isVisible) {
            if (sheetState.isVisible) {
                focusRequester.requestFocus()
            }
        }

        // NumberPassword asks for a numeric keyboard and each character is shown as '*'. Any IME
        // action, including Done, only leaves the field and hides the keyboard, without
        // submitting.
        GenericTextField(
            value = cvv.value,
            onValueChange = { text -> onCvvChanged(text, cvv, isCtaState) },
            modifier = Modifier
                .focusRequester(focusRequester)
                .fillMaxWidth()
                .padding(horizontal = 78.dp)
                .padding(top = 16.dp)
                .fillMaxWidth(),
            leadingContent = { Text(" •••") },
            visualTransformation = PasswordVisualTransformation('*'),
            placeholder = stringResource(StringResources.cvvCode.value),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.NumberPassword,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onAny = {
                    moveFocusAndHideKeyboard(focusManager, keyboardController, this)
                }
            ),
            maxLines = 1
        )

        // The button has no enabled check, so it submits whatever the code holds, including an
        // empty or partial one.
        flatButton(
            text = stringResource(StringResources.confirm.value),
            modifier = Modifier.padding(top = 32.dp),
            onClick = {
                submitCvv(
                    keyboardController = keyboardController,
                    focusManager = focusManager,
                    onSubmit = onSubmit,
                    onValueChanged = onValueChanged,
                    cvv = cvv
                )
            }
        )
    }
}
