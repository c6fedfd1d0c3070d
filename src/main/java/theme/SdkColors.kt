/*
 * Holds the SDK's fixed color palette as Color constants. Composables use these to get a card
 * gradient brush and outlined button colors at draw time. Several entries are aliases that read
 * another constant, so changing the source value also changes the alias.
 */
package theme

import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

object SdkColors {

val accentColor: Color = Color(0xFF1F83FE)

val secondaryColor: Color = Color(0xFF8FC1FF)

val whiteColor: Color = Color.White

val background: Color = whiteColor

val errorColor: Color = Color(0xFFE8242B)

val hintColor: Color = Color(0xFF9E9E9E)

val borderColor: Color = Color(0xFFEAECF6)

val placeholderColor: Color = Color(0xFFD9D9D9)

val disabledColor: Color = Color(0xFF616161)

val blackColor: Color = Color(0xFF000000)

val textColor: Color = Color(0xFF212121)

val darkTextColor: Color = Color(0xFF212121)

val textSecondaryColor: Color = hintColor

val outlineColor: Color = borderColor

val highlightColor: Color = Color(0xFF98D5AA)

val errorBackgroundColor: Color = Color(0xFFF46B4D)

val warningColor: Color = Color(0xFFFFCA80)

@Composable
fun getColorCardGradient(): Brush {
    // Everything before the 0.08 stop is painted solid in the first color. Offset.Infinite as the
    // end stretches the gradient to the bottom-right corner of whatever area it fills.
    return Brush.linearGradient(
        0.08f to Color(0xFFEFF4FF),
        1f to Color(0xFFB1CFF1),
        start = Offset.Zero,
        end = Offset.Infinite,
    )
}

@Composable
internal fun getButtonOutlinedColors(): ButtonColors {
    // Only these three slots are set, and the disabled content is the accent at 60% alpha; every
    // other slot keeps the ButtonDefaults value.
    return ButtonDefaults.outlinedButtonColors(
        backgroundColor = whiteColor,
        contentColor = accentColor,
        disabledContentColor = accentColor.copy(alpha = 0.6f),
    )
}
}
