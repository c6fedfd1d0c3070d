package app.pininput

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape

/**
 * Composable slot that draws the outlined text field border with the captured state, at the
 * default border widths.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun OutlinedFieldBorder(
    enabled: Boolean,
    isError: Boolean,
    interactionSource: MutableInteractionSource,
    colors: TextFieldColors,
    shape: Shape,
) = TextFieldDefaults.BorderBox(enabled, isError, interactionSource, colors, shape)
