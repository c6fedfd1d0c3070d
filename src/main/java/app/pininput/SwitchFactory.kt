/*
 * Builds a labeled toggle row, with a caption or caller-supplied composable on the left and a
 * Material switch after it, vertically centered. SwitchFactory draws nothing itself: it returns a
 * composable lambda that the caller must invoke during composition. The checked state and callback
 * inside it are the ones captured when SwitchFactory was called.
 */
package app.pininput

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import theme.SdkColors
import theme.sdkCaptionStyle

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun SwitchFactory(
    modifier: Modifier,
    textModifier: Modifier,
    customComposable: (@Composable() () -> Unit)? = null,
    onCheckedChanged: (Boolean) -> Unit,
    checked: Boolean,
    text: String = "show payment result screen",
    fontSize: TextUnit = sdkCaptionStyle.fontSize
):@Composable() () -> Unit{
   return {

       Row(
           modifier = modifier,
           Arrangement.Start,
           Alignment.CenterVertically
       ) {
           // The default Text is drawn only when customComposable is null, because invoking a
           // non-null lambda yields Unit and the elvis fallback is skipped.
           customComposable?.invoke() ?: Text(text = text, modifier = textModifier, fontSize = fontSize, style = sdkCaptionStyle)
            // Turning off minimum interactive size enforcement keeps the switch from being padded
            // out to the default touch target size, so it sits close to the label.
            CompositionLocalProvider(
                LocalMinimumInteractiveComponentEnforcement provides false,
            ) {
                // When checked, the thumb uses the accent color over a track at 30% alpha. When
                // unchecked, the thumb uses the border color on a fully opaque hint-colored track.
                Switch(
                    checked = checked,
                    onCheckedChange = onCheckedChanged,
                    modifier = Modifier.padding(start = 10.dp),
                    enabled = true,
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = SdkColors.accentColor,
                        checkedTrackAlpha = 0.3f,
                        uncheckedThumbColor = SdkColors.borderColor,
                        uncheckedTrackColor = SdkColors.hintColor,
                        uncheckedTrackAlpha = 1f,
                        disabledCheckedThumbColor = SdkColors.hintColor,
                        disabledUncheckedThumbColor = SdkColors.hintColor,
                        disabledUncheckedTrackColor = SdkColors.hintColor,
                    )
                )
            }
        }
   }
}
