/*
 * Draws the body of a one-time-code sheet: the formatted phone as a title, a hint line, a six-cell
 * pin input and a confirm button. The typed code lives in the caller-owned codeState; each input
 * edit replaces it through updateCode, and the button reads it through submitCode. Focus moves to
 * the input once the sheet reports itself visible.
 */
package app.pininput

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.payment.Formatters
import app.resources.Res
import app.resources.codeHint
import app.resources.confirm
import theme.SdkTextStyle
import org.jetbrains.compose.resources.stringResource

private fun updateCode(
    codeState: MutableState<String>,
    value: String,
    autofill: Boolean
) {
    // Stores the whole field text on every edit, replacing the previous value rather than
    // appending to it.
    codeState.value = value
}

private fun submitCode(
    onComplete: (String) -> Unit,
    onDismiss: () -> Unit,
    codeState: MutableState<String>
) {
    // The code is handed on first and the sheet dismissed afterwards; codeState is only read here,
    // never cleared.
    onComplete(codeState.value)
    onDismiss()
}

@OptIn(ExperimentalMaterial3Api::class)
internal class OtpSheetContent(
    private val phone: String,
    private val sheetState: SheetState,
    private val onComplete: (String) -> Unit,
    private val onDismiss: () -> Unit,
    private val codeState: MutableState<String>
) {
    @Composable
    fun ColumnScope.renderContent() {
        // Reformatted on every recomposition of this block.
        val formattedPhone = Formatters.formatPhone(phone)

        Text(
            text = formattedPhone,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 30.dp),
            style = SdkTextStyle.getTitleStyle(),
            textAlign = TextAlign.Center
        )

        Text(
            text = stringResource(Res.string.codeHint),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 8.dp),
            style = SdkTextStyle.getBodyStyle(),
            textAlign = TextAlign.Center
        )

        val focusRequester = remember { FocusRequester() }
        // Keyed on visibility, so the effect restarts whenever the sheet shows or hides; focus is
        // requested only on a pass where the sheet is visible.
        LaunchedEffect(sheetState.isVisible) {
            RequestFocusWhenVisible(sheetState, focusRequester)
        }

        ComposePinInput(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 24.dp, end = 20.dp),
            value = codeState.value,
            otpCount = 6,
            onValueChange = { value, autofill -> updateCode(codeState, value, autofill) },
            focusRequester = focusRequester
        )

        // Enabled only when exactly six characters are held, matching otpCount; a code of five or
        // seven characters keeps it disabled.
        flatButton(
            modifier = Modifier.padding(top = 36.dp),
            enabled = codeState.value.length == 6,
            text = stringResource(Res.string.confirm),
            onClick = { submitCode(onComplete, onDismiss, codeState) }
        )
    }
}
