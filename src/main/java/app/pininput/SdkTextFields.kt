/*
 * Renders a text input in two modes, and below it two animated text rows. One mode is an outlined
 * field. The other is a plain `BasicTextField` with a custom decoration. `GenericTextField` works
 * out cursor and border colors from the error, enabled, focus and empty states, then hands off to
 * `EasyPayOutlinedTextField` or draws its own `BasicTextField`. Each editor keeps two
 * `TextFieldValue` states: the one it displays and the editor's latest raw value. Each calls
 * `manageTextFieldValue` on every composition, which rebuilds the displayed value from the
 * caller's string and places the caret. Text leaves only through `onValueChange` when the text
 * itself changed, and the displayed text is always rebuilt from `value`, so an edit shows only
 * once the caller passes it back.
 */
package app.pininput

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import theme.SdkColors
import theme.SdkTextStyle
import events.bringIntoViewOnFocus
import events.ClearFocusOnDismiss.clearFocusOnKeyboardDismiss
import kotlin.text.take

/**
 * The field does not keep typed text itself; what it renders always comes from `value`. Every edit
 * is cut to `maxLength` characters before it reaches the caller. For example, `maxLength` 4 and
 * typed "12345" give "1234". The default `Int.MAX_VALUE` leaves text as it is. Focus is tracked
 * locally through `onFocusChanged` and feeds the border color and the label content.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun GenericTextField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    isError: Boolean = false,
    supportingText: String = "",
    textStyle: TextStyle = SdkTextStyle.getContentStyle(),
    outlined: Boolean = true,
    label: @Composable (() -> Unit)? = null,
    caption: String = "",
    placeholder: String = "",
    textColor: Color = SdkTextStyle.getContentStyleSecondary().color,
    leadingContent: @Composable (() -> Unit)? = null,
    trailingContent: @Composable (() -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    maxLength: Int = Int.MAX_VALUE,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = RoundedCornerShape(5.dp),
    enabled: Boolean = true,
    borderColor: Color? = SdkColors.outlineColor,
    readOnly: Boolean = false,
    expandForIcons: Boolean = true,
    showPlaceholder: Boolean = true,
    helperText: String = "",
    helperVisible: Boolean = true,
    backgroundColor: Color = Color.Transparent,
    helperStyle: TextStyle = SdkTextStyle.getBottomFieldHintStyle(),
    contentPadding: PaddingValues? = null,
    containerModifier: Modifier = Modifier,
    idleBorderColor: Color = SdkColors.borderColor,
    activeBorderColor: Color = SdkColors.hintColor,
    focusedColor: Color = SdkColors.accentColor,
    cursorColor: Color? = null,
    placeholderColor: Color = SdkColors.hintColor,
    hasPrefix: Boolean = false,
) {
    // This scope and this requester are shared by the `bringIntoViewOnFocus` modifier in both
    // branches.
    val coroutineScope = rememberCoroutineScope()
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    // Set only by the `onFocusChanged` of whichever editor is shown. It drives
    // `indicatorBorderColor` and the label's focus state. In the plain branch it also drives caret
    // placement in `manageTextFieldValue`.
    var isFocused by remember { mutableStateOf(false) }
    // This is remembered but reassigned on every composition, so the initial `focusedColor` is
    // only a placeholder. The first matching branch wins, so `isError` overrides any
    // `cursorColor`.
    var stableTextCursorColor by remember { mutableStateOf(focusedColor) }
    // Only the plain branch reads this, for its `cursorBrush`. The outlined branch takes its
    // cursor colors from the `outlinedTextFieldColors` passed below.
    stableTextCursorColor = when {
        isError -> SdkColors.errorColor
        cursorColor != null -> cursorColor
        else -> focusedColor
    }
    // This is also recomputed on every composition. `isError` takes precedence, then the
    // `enabled` focus/content rules, and otherwise `borderColor`, falling back to
    // `idleBorderColor` when that is null.
    var indicatorBorderColor by remember { mutableStateOf(idleBorderColor) }
    indicatorBorderColor = when {
        isError -> SdkColors.errorColor
        enabled -> when {
            isFocused -> focusedColor
            // For example, an enabled, unfocused field holding "12" gives `activeBorderColor`, and
            // the same field emptied gives `idleBorderColor`.
            value.isNotEmpty() -> activeBorderColor
            else -> idleBorderColor
        }
        else -> borderColor ?: idleBorderColor
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // `outlined` picks the editor on each composition. Each branch remembers its own state, so
        // switching modes forgets the other branch's remembered values and selection.
        if (outlined) {
            Box {
                // This box is drawn first, so it sits behind the field. `matchParentSize` makes it
                // as large as the field, and the 5dp top padding starts the fill 5dp below the
                // field's top edge.
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .padding(top = 5.dp)
                        .background(backgroundColor, shape),
                )
                // Truncation to `maxLength` happens in this lambda because
                // `EasyPayOutlinedTextField` forwards the text unchanged. The unfocused border
                // repeats the empty/non-empty rule of `indicatorBorderColor`. The disabled border
                // takes the whole computed value, so a disabled field shows `borderColor`, or
                // `idleBorderColor` when that is null.
                EasyPayOutlinedTextField(
                    value = value,
                    onValueChange = { onValueChange(it.take(maxLength)) },
                    modifier = containerModifier
                        .fillMaxWidth()
                        .clearFocusOnKeyboardDismiss()
                        .onFocusChanged { isFocused = it.isFocused }
                        .bringIntoViewOnFocus(bringIntoViewRequester, coroutineScope),
                    enabled = enabled,
                    readOnly = readOnly,
                    textStyle = if (enabled) textStyle else textStyle.copy(color = placeholderColor),
                    label = {
                        GenericTextFieldContent(
                            customContent = label,
                            text = caption,
                            fieldValue = value,
                            enabled = enabled,
                            textColor = activeBorderColor,
                            placeholder = placeholder,
                            isFocused = isFocused,
                            onFocusedColor = indicatorBorderColor,
                        )
                    },
                    placeholder = {
                        CenteredFieldText(placeholder, textColor)
                    },
                    leadingIcon = leadingContent,
                    trailingIcon = trailingContent,
                    isError = isError,
                    visualTransformation = visualTransformation,
                    keyboardOptions = keyboardOptions,
                    keyboardActions = keyboardActions,
                    singleLine = singleLine,
                    maxLines = maxLines,
                    interactionSource = interactionSource,
                    shape = shape,
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        cursorColor = focusedColor,
                        errorCursorColor = SdkColors.errorColor,
                        focusedBorderColor = focusedColor,
                        unfocusedBorderColor = if (value.isEmpty()) idleBorderColor else activeBorderColor,
                        disabledBorderColor = indicatorBorderColor,
                        errorBorderColor = SdkColors.errorColor,
                        focusedLabelColor = focusedColor,
                        unfocusedLabelColor = SdkColors.hintColor,
                        disabledLabelColor = SdkColors.hintColor,
                        errorLabelColor = SdkColors.errorColor,
                    ),
                    contentPadding = contentPadding
                )
            }
        } else {
            // When `enabled` is false, the text color is replaced by `placeholderColor`.
            val fieldTextStyle = if (enabled) textStyle else textStyle.copy(color = placeholderColor)
            // `displayedValue` is what the field renders and is always rebuilt from `value`.
            // `editorValue` holds the editor's latest raw value, including selection and
            // composition. Both start with the caret at the end of the initial text.
            val displayedValue = remember { mutableStateOf(TextFieldValue(value, TextRange(value.length))) }
            val editorValue = remember { mutableStateOf(TextFieldValue(value, TextRange(value.length))) }
            // This runs on each composition before `BasicTextField` reads `displayedValue`, so the
            // field renders the caller's text with the caret chosen there.
            manageTextFieldValue(value, isFocused, displayedValue, editorValue)
            // All decoration comes from `GenericTextFieldLayout`. It receives the border color
            // computed above and the caller's `value` rather than the editor's raw text.
            BasicTextField(
                value = displayedValue.value,
                onValueChange = {
                    editorValue.value = it
                    if (displayedValue.value.text != it.text) {
                        // Only a change of text reaches the caller. Moving the caret or changing
                        // the selection updates `editorValue` alone, so `manageTextFieldValue` can
                        // keep that selection on the next pass. The comparison is against the
                        // displayed text, which equals `value` from the last composition.
                        onValueChange(it.text.take(maxLength))
                    }
                },
                modifier = Modifier
                    .onFocusChanged { isFocused = it.isFocused }
                    .clearFocusOnKeyboardDismiss()
                    .bringIntoViewOnFocus(bringIntoViewRequester, coroutineScope),
                enabled = enabled,
                readOnly = readOnly,
                textStyle = fieldTextStyle,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = singleLine,
                maxLines = maxLines,
                visualTransformation = visualTransformation,
                cursorBrush = SolidColor(stableTextCursorColor),
                decorationBox = @Composable { innerTextField ->
                    GenericTextFieldLayout(
                        showPlaceholder, backgroundColor, indicatorBorderColor, leadingContent, contentPadding,
                        singleLine, maxLines, trailingContent, value, enabled, idleBorderColor, textColor,
                        placeholder, innerTextField
                    )
                }
            )
        }
        // With `helperVisible` false, neither row is composed, so `supportingText` never shows
        // even when `isError` is true.
        if (helperVisible) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = (
                        if (helperText.isEmpty()) {
                            // With no helper text, this row's height is held between 18dp and 36dp
                            // when `expandForIcons` is true, and at 0dp when it is false. Once
                            // helper text exists, the height has no limit.
                            Modifier.heightIn(
                                min = if (expandForIcons) 18.dp else 0.dp,
                                max = if (expandForIcons) 36.dp else 0.dp
                            )
                        } else Modifier
                        ).padding(top = 3.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Supporting text shows only when `isError` is true and the text is non-empty.
                    // Enter and exit each combine a fade and a vertical resize over 500ms, so the
                    // row height animates instead of jumping.
                    AnimatedVisibility(
                        visible = isError && supportingText.isNotEmpty(),
                        enter = fadeIn(tween(500)) + expandVertically(tween(500)),
                        exit = fadeOut(tween(500)) + shrinkVertically(tween(500)),
                    ) {
                        AnimatedEllipsisText(supportingText, helperStyle)
                    }
                }

                // This row is laid out after the supporting row, so when both show, the helper
                // text sits below the error text.
                Row(
                    modifier = Modifier.padding(top = 3.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The helper row appears whenever `helperText` is non-empty, independent of
                    // `isError`. It uses the same 500ms timing as the supporting row so the two
                    // stay in step.
                    AnimatedVisibility(
                        visible = helperText.isNotEmpty(),
                        enter = fadeIn(tween(500)) + expandVertically(tween(500)),
                        exit = fadeOut(tween(500)) + shrinkVertically(tween(500)),
                    ) {
                        AnimatedStartAlignedText(helperText, helperStyle)
                    }
                }
            }
        }
    }
}

/**
 * Builds an outlined field from `BasicTextField` and `OutlinedTextFieldDecoration`, taking
 * background, text and cursor colors from `colors`. It passes the full edited text to
 * `onValueChange` with no length limit. Like the plain branch above, it renders `value` through
 * `manageTextFieldValue` instead of keeping typed text.
 */
@Composable
fun EasyPayOutlinedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    label: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = MaterialTheme.shapes.small,
    colors: TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(),
    contentPadding: PaddingValues? = null,
) {
    // This focus flag is separate from the caller's. It is set on this field's own modifier chain
    // and is read only by `manageTextFieldValue`.
    var isFocused by remember { mutableStateOf(false) }
    // `TextFieldColors` returns `State` values, so `.value` reads the color for this composition.
    val backgroundColor = colors.backgroundColor(enabled).value
    // Modifier order matters here. The background is drawn with `shape` before the 4dp top padding
    // is applied, so the fill also covers the padding area. `defaultMinSize` gives the field the
    // Material minimum width and height unless the caller sets a size.
    val decorationBoxModifier = modifier
        .composed { SemanticsModifierWrapper(label).run { labelSemantics() } }
        .background(backgroundColor, shape)
        .defaultMinSize(TextFieldDefaults.MinWidth, TextFieldDefaults.MinHeight)
        .onFocusChanged { isFocused = it.isFocused }
        .padding(top = 4.dp)
    // A color set in `textStyle` wins, and only `Color.Unspecified` falls back to the
    // enabled-dependent color from `colors`. A disabled `GenericTextField` already puts
    // `placeholderColor` into the style, so that color is the one used.
    val textColor = if (textStyle.color == Color.Unspecified) colors.textColor(enabled).value else textStyle.color
    // Merging keeps every other attribute of `textStyle` and replaces only its color.
    val textStyleNew = textStyle.merge(TextStyle(color = textColor))
    // This is the same pair as in the plain branch. The first is what the field renders and the
    // second is the editor's latest raw value. Both start with the caret after the initial text.
    val txtFieldValueCurrent = remember { mutableStateOf(TextFieldValue(value, TextRange(value.length))) }
    val textFieldValueNew = remember { mutableStateOf(TextFieldValue(value, TextRange(value.length))) }
    // This call comes before `BasicTextField` so that the field sees this pass's text and caret.
    manageTextFieldValue(value, isFocused, txtFieldValueCurrent, textFieldValueNew)
    BasicTextField(
        value = txtFieldValueCurrent.value,
        onValueChange = {
            textFieldValueNew.value = it
            if (txtFieldValueCurrent.value.text != it.text) {
                // The text is sent unchanged. A change that only moves the selection does not call
                // back.
                onValueChange(it.text)
            }
        },
        modifier = decorationBoxModifier,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyleNew,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        visualTransformation = visualTransformation,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(colors.cursorColor(isError).value),
        decorationBox = @Composable { innerTextField ->
            OutlinedTextFieldDecoration(
                value,
                enabled,
                singleLine,
                visualTransformation,
                interactionSource,
                isError,
                label,
                placeholder,
                leadingIcon,
                trailingIcon,
                colors,
                shape,
                innerTextField,
                contentPadding
            )
        }
    )
}

/**
 * Rewrites the displayed value from the caller's `value` on each composition. `fieldValueIn` is
 * written and is what the field renders. `fieldValueOut` is only read: it supplies the editor's
 * latest text, selection and composition. Both callers invoke it just before the `BasicTextField`
 * that reads `fieldValueIn`, so the field renders this pass's text and caret.
 */
@Composable
fun manageTextFieldValue(
    value: String,
    isFocused: Boolean,
    fieldValueIn: MutableState<TextFieldValue>,
    fieldValueOut: MutableState<TextFieldValue>
) {
    // Cursor goes to the start when unfocused and to the end after an outside text change
    val selection = remember { mutableStateOf(TextRange.Zero) }
    // Priority order matters here. An unfocused field always shows the caret at offset 0. If
    // `value` differs from the editor's latest text, the text came from outside, so the caret goes
    // to the end of `value`. For example, an external change to "1234" puts it at 4. Otherwise the
    // user's own selection from the last edit is kept.
    selection.value = when {
        // For example, a field holding "1234" that loses focus shows the caret at 0, even if the
        // user left it at 2.
        !isFocused -> TextRange(0)
        value != fieldValueOut.value.text -> TextRange(value.length)
        else -> fieldValueOut.value.selection
    }
    // Keyed on `isFocused`, so `CursorToEndEffect` launches on the first composition and again
    // each time focus flips, and the previous run is cancelled. The `value` it receives is the one
    // from the composition that launched it.
    LaunchedEffect(isFocused) {
        CursorToEndEffect(isFocused, fieldValueOut, value)
    }
    // The composition range comes from `fieldValueOut`, so the keyboard's in-progress composition
    // region is carried over the rewrite while the text and selection are replaced.
    fieldValueIn.value = fieldValueIn.value.copy(
        text = value,
        selection = selection.value,
        composition = fieldValueOut.value.composition
    )
}
