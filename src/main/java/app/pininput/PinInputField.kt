/*
 * Renders a PIN entry as one BasicTextField whose decoration draws a row of pinLength character
 * boxes sized from the available width. Each edit goes through onTextChanged, which filters it by
 * length and a character pattern and hands accepted text to the caller's onChange with a flag
 * saying whether the PIN is complete. Two remembered TextFieldValue states and the focus flag are
 * passed to manageTextFieldValue on every composition; the field displays pinCode, while each edit
 * is written to pinCodeValue. Focus is requested once on entry and again on each click, and focus
 * changes are copied into a boolean state.
 */
package app.pininput

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.SdkColors

/**
 * Holds only constructor configuration; the editable text and focus flag live in remembered
 * Compose state inside renderField, not in fields.
 */
class PinInputField(
    private val width: Dp,
    private val pinLength: Int,
    private val numeric: Boolean,
    private val initialValue: String,
    private val focusRequester: FocusRequester,
    private val onChange: (String, Boolean) -> Unit,
    private val keyboardActions: KeyboardActions,
    private val highlighted: Boolean,
) {
    /**
     * Takes the BoxWithConstraints scope so the boxes can size themselves from its maxWidth and
     * the field can be centred in it.
     */
    @Composable
    operator fun invoke(
        boxScope: BoxWithConstraintsScope,
    ) {
        renderField(boxScope = boxScope)
    }

    @Composable
    private
    fun renderField(
        boxScope: BoxWithConstraintsScope,
    ) {
        // The constructor width picks the gap tier, but box size divides the scope's maxWidth:
        // (maxWidth − gap × (pinLength − 1)) / pinLength. For example, width 360dp, maxWidth 300dp
        // and pinLength 6 give a 10dp gap and (300 − 50) / 6 ≈ 41.7dp boxes.
        val (horizontalSpace: Dp, charBoxSize: Dp) =
            when {
                this.width < 340.dp -> {
                    val horizontalSpace = 8.dp
                    val charBoxSize = (boxScope.maxWidth - horizontalSpace * (this.pinLength - 1)) / this.pinLength
                    Pair(first = horizontalSpace, second = charBoxSize)
                }

                this.width < 380.dp -> {
                    val horizontalSpace = 10.dp
                    val charBoxSize = (boxScope.maxWidth - horizontalSpace * (this.pinLength - 1)) / this.pinLength
                    Pair(first = horizontalSpace, second = charBoxSize)
                }

                else -> {
                    val horizontalSpace = 12.dp
                    val charBoxSize = (boxScope.maxWidth - horizontalSpace * (this.pinLength - 1)) / this.pinLength
                    Pair(first = horizontalSpace, second = charBoxSize)
                }
            }

        // Refine charBoxSize if items get too big
        val finalCharBoxSize =
            when {
                // Clamping to 32dp can make the row wider than maxWidth: 8 boxes in 280dp at width
                // under 340dp compute (280 − 56) / 8 = 28dp, are raised to 32dp and need 8 × 32 +
                // 7 × 8 = 312dp.
                charBoxSize > 50.dp -> 50.dp
                charBoxSize < 32.dp -> 32.dp // Ensure minimum size
                else -> charBoxSize
            }

        // Start - keyboard textField states
        val keyboardTextRegex: MutableState<String> = remember(key1 = this.numeric) { mutableStateOf(value = if (this.numeric) "[1234567890]*" else "[A-Za-z0-9]+") }
        // Written only by syncFocusState and read here to pass the current focus to
        // manageTextFieldValue.
        val focusState: MutableState<Boolean> = remember { mutableStateOf(value = false) }
        // Shown by BasicTextField and used by onTextChanged as the previous text; it is remembered
        // without keys, so a later initialValue does not reset it at this point, and the cursor
        // starts at the end.
        val pinCode: MutableState<TextFieldValue> =
            remember {
                mutableStateOf(
                    value =
                        TextFieldValue(
                            text = this.initialValue,
                            selection = TextRange(index = this.initialValue.length),
                        ),
                )
            }
        // Receives every edit from onTextChanged, including rejected ones, and is passed to
        // manageTextFieldValue as fieldValueOut.
        val pinCodeValue: MutableState<TextFieldValue> =
            remember {
                mutableStateOf(
                    value =
                        TextFieldValue(
                            text = this.initialValue,
                            selection = TextRange(index = this.initialValue.length),
                        ),
                )
            }

        manageTextFieldValue(
            value = this.initialValue,
            isFocused = focusState.value,
            fieldValueIn = pinCode,
            fieldValueOut = pinCodeValue,
        )
        // End - keyboard textField states

        BasicTextField(
            value = pinCode.value,
            onValueChange = { changeTo: TextFieldValue ->
                this.onTextChanged(
                    pinCode = pinCode,
                    pinCodeValue = pinCodeValue,
                    pinLength = this.pinLength,
                    onChange = this.onChange,
                    keyboardTextRegex = keyboardTextRegex,
                    changeTo = changeTo,
                )
            },
            modifier =
                Modifier
                    .focusRequester(focusRequester = this.focusRequester)
                    .clickable { this.focusOnClick(focusRequester = this.focusRequester) }
                    .onFocusChanged { newFocusState ->
                        this.syncFocusState(
                            focused = focusState,
                            newFocusState = newFocusState,
                        )
                    }
                    .then(with(boxScope) { Modifier.align(alignment = Alignment.Center) }),
            keyboardOptions =
                if (this.numeric) {
                    // Both branches use ImeAction.Done, so the action key runs the onDone handler
                    // in keyboardActions; only the keyboard type follows numeric.
                    KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done,
                    )
                } else {
                    KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done,
                    )
                },
            keyboardActions = this.keyboardActions,
            cursorBrush = SolidColor(value = SdkColors.accentColor),
            decorationBox = {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(space = horizontalSpace),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Each box receives the caller's initialValue and its own index rather than
                    // the field's current text, so the boxes show whatever the caller passes back
                    // in after onChange. Font size is half the clamped box size converted to sp,
                    // so 40dp boxes get the sp equivalent of 20dp.
                    repeat(times = this@PinInputField.pinLength) { index: Int ->
                        CharView(
                            modifier = Modifier.size(size = finalCharBoxSize),
                            index = index,
                            text = this@PinInputField.initialValue,
                            fontSize = finalCharBoxSize.let { safeSize: Dp ->
                                with(receiver = LocalDensity.current) {
                                    (safeSize / 2).toSp()
                                }
                            },
                            highlighted = this@PinInputField.highlighted,
                        )
                    }
                }
            },
        )

        // Keyed on Unit, so it runs once when the field enters composition, after the modifier has
        // attached focusRequester; later recompositions do not request focus again.
        LaunchedEffect(Unit) {
            this@PinInputField.focusRequester.requestFocus()
        }
    }

    private
    fun focusOnClick(
        focusRequester: FocusRequester,
    ) {
        // Lets a tap return focus to the field after focus has moved elsewhere.
        focusRequester.requestFocus()
    }

    private
    fun syncFocusState(
        focused: MutableState<Boolean>,
        newFocusState: FocusState,
    ) {
        // Changing this state triggers recomposition, so manageTextFieldValue receives the new
        // focus on the next pass.
        focused.value = newFocusState.isFocused
    }

    private
    fun onTextChanged(
        pinCode: MutableState<TextFieldValue>,
        pinCodeValue: MutableState<TextFieldValue>,
        pinLength: Int,
        onChange: (String, Boolean) -> Unit,
        keyboardTextRegex: MutableState<String>,
        changeTo: TextFieldValue,
    ) {
        // Written before any check, so pinCodeValue holds even edits that are rejected below.
        pinCodeValue.value = changeTo
        // The text must differ from pinCode and fit within pinLength; cursor-only moves are
        // dropped, and with pinLength 4 a paste of "12345" is ignored.
        if (pinCode.value.text != changeTo.text && changeTo.text.length <= pinLength) {
            // matches needs the whole text to fit the pattern, and the alphanumeric pattern uses +
            // and so rejects empty text, which is why isEmpty lets a deletion to nothing through.
            // With numeric input "12a" fails and "123" passes.
            if (changeTo.text.matches(regex = Regex(pattern = keyboardTextRegex.value)) || changeTo.text.isEmpty()) {
                // The flag is true only at exactly pinLength characters: with pinLength 4, "1234"
                // sends ("1234", true) and "123" sends ("123", false).
                onChange(
                    changeTo.text,
                    changeTo.text.length == pinLength,
                )
            }
        }
    }
}
