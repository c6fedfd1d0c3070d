package app.pininput

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Decoration of EasyPayOutlinedTextField: label, placeholder and icons around the field, inside the
 * outlined border.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun OutlinedTextFieldDecoration(
    value: String,
    enabled: Boolean,
    singleLine: Boolean,
    visualTransformation: VisualTransformation,
    interactionSource: MutableInteractionSource,
    isError: Boolean,
    label: @Composable (() -> Unit)?,
    placeholder: @Composable (() -> Unit)?,
    leadingIcon: @Composable (() -> Unit)?,
    trailingIcon: @Composable (() -> Unit)?,
    colors: TextFieldColors,
    shape: Shape,
    innerTextField: @Composable () -> Unit,
    contentPadding: PaddingValues?,
) = TextFieldDefaults.OutlinedTextFieldDecorationBox(
    value = value,
    innerTextField = innerTextField,
    enabled = enabled,
    singleLine = singleLine,
    visualTransformation = visualTransformation,
    interactionSource = interactionSource,
    isError = isError,
    label = label,
    placeholder = placeholder,
    leadingIcon = leadingIcon,
    trailingIcon = trailingIcon,
    shape = shape,
    colors = colors,
    contentPadding = contentPadding ?: TextFieldDefaults.outlinedTextFieldPadding(),
    border = { OutlinedFieldBorder(enabled, isError, interactionSource, colors, shape) },
)
