/*
 * Compose helpers for buttons that share a 44 dp default height, zero elevation and, by default, 5
 * dp rounded corners. flatButton and flatButtonWithProgress fill with SdkColors.accentColor and
 * switch to SdkColors.secondaryColor when disabled, while outlinedButton draws a 1 dp border with
 * colors from SdkColors. flatButtonWithProgress passes its click through runUnlessFlagSet, so the
 * same showProgress flag both changes the content and blocks clicks.
 */
package app.pininput

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.SdkColors

/**
 * Default height for every button here; outlinedButton applies it with no parameter to override
 * it.
 */
val buttonHeight = 44.dp

@Composable
fun flatButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    height: Dp = buttonHeight,
    text: String,
    fontSize: TextUnit = 16.sp,
    fontWeight: FontWeight = FontWeight.Normal,
    isFullWidth: Boolean = true,
    onClick: () -> Unit,
) {

    // Height is set first; fillMaxWidth is added only when isFullWidth is true, otherwise the
    // width comes from the caller's modifier and the content.
    val buttonModifier = modifier
        .height(height)
        .let { btnModifier -> if (isFullWidth) btnModifier.fillMaxWidth() else btnModifier }

    TextButton(
        modifier = buttonModifier,
        onClick = onClick,
        enabled = enabled,
        interactionSource = remember { MutableInteractionSource() },
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp
        ),
        shape = RoundedCornerShape(5.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = SdkColors.accentColor,
            disabledBackgroundColor = SdkColors.secondaryColor
        ),
        content = {
            FlatButtonContent(false, text, fontSize)
        }
    )

}

@Composable
fun flatButtonWithProgress(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    height: Dp = buttonHeight,
    name: String,
    fontSize: TextUnit = 16.sp,
    showProgress: Boolean = false, // Progress flag
    onBtnClick: () -> Unit
) {

    // Unlike flatButton, this one always fills the available width.
    val finalModifier = modifier
        .height(height)
        .fillMaxWidth()

    val elevation = ButtonDefaults.elevation(
        defaultElevation = 0.dp,
        pressedElevation = 0.dp
    )

    val shape = RoundedCornerShape(5.dp)
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = SdkColors.accentColor,
        disabledBackgroundColor = SdkColors.secondaryColor
    )

    // The button stays enabled while showProgress is true, so taps are still received but dropped;
    // with showProgress = true and enabled = true, a tap never calls onBtnClick.
    TextButton(
        modifier = finalModifier,
        onClick = {
            // Click straight away if progress is not yet shown
            runUnlessFlagSet(showProgress) {
                onBtnClick()
            }
        },
        enabled = enabled,
        interactionSource = remember { MutableInteractionSource() },
        elevation = elevation,
        shape = shape,
        colors = colors,
        content = { FlatButtonContent(showProgress, name, fontSize) }
    )
}

@Composable
fun outlinedButton(
    modifier: Modifier,
    name: String,
    fontSize: TextUnit = 14.sp,
    enabled: Boolean = true,
    shape: RoundedCornerShape = RoundedCornerShape(5.dp),
    icon: (@Composable () -> Unit)? = null,
    onBtnClick: () -> Unit
) {

    // then appends the fixed height after whatever the caller's modifier already holds.
    val finalModifier = modifier.then(
        Modifier.height(buttonHeight)
    )

    Button(
        onClick = onBtnClick,
        modifier = finalModifier,
        shape = shape,
        colors = SdkColors.getButtonOutlinedColors(),
        border = BorderStroke(1.dp, SdkColors.borderColor),
        contentPadding = PaddingValues(horizontal = 24.dp),
        elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
        enabled = enabled
    ) {
        OutlinedButtonContent(icon, fontSize, enabled, name)
    }

}

/**
 * Runs action only when flag is false; runUnlessFlagSet(true) { ... } does nothing.
 */
fun runUnlessFlagSet(flag: Boolean, action: () -> Unit) {
    if (!flag) action()
}
