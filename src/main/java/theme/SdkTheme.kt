/*
 * Sets up the SDK's Material 2 theme from three parts: a Roboto family loaded from font resources,
 * a typography built on that family, and a color set copied from the enclosing theme with brand
 * colors swapped in. SdkTheme wraps content in MaterialTheme, and SdkTheme.ThemeContent forwards
 * to it with the default flag.
 */
package theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import easypay.resources.FontResources
import events.applyAndroidSpecificTheme
import theme.SdkColors.accentColor
import theme.SdkColors.errorColor
import theme.SdkColors.whiteColor

val cardCornerRadius: Dp = 8.dp

@Composable
internal fun getRobotoFontFamily(): FontFamily {
    return FontFamily(
        org.jetbrains.compose.resources.Font(FontResources.robotoRegular.value, FontWeight.Normal),
        org.jetbrains.compose.resources.Font(FontResources.robotoMedium.value, FontWeight.Medium),
        org.jetbrains.compose.resources.Font(FontResources.robotoBold.value, FontWeight.Bold)
    )
}

@Composable
internal fun getDefaultFontFamily(): FontFamily {
    return getRobotoFontFamily()
}

internal object SdkTheme {
    /**
     * The getter is composable, so it calls getDefaultFontFamily on each read and works only
     * inside composition.
     */
    val defaultFontFamily: FontFamily
        @Composable get() = getDefaultFontFamily()

    @Composable
    fun ThemeContent(content: @Composable () -> Unit) = SdkTheme(content = content)
}

@Composable
internal fun SdkTheme(useDarkTheme: Boolean = false, content: @Composable () -> Unit) {
    // Применяем Android-специфичные настройки темы
    applyAndroidSpecificTheme()

    // Типографика для Material Design 2
    val fontFamily = getDefaultFontFamily()
    // Typography gives defaultFontFamily to any style passed without a family. Styles not listed
    // here, such as caption, keep Material's defaults.
    val appTypography = Typography(
        defaultFontFamily = fontFamily,
        h1 = TextStyle(
            fontSize = 22.sp,
            fontWeight = FontWeight.W700,
            lineHeight = 28.sp,
        ),
        h2 = TextStyle(
            fontSize = 20.sp,
            fontWeight = FontWeight.W600,
            lineHeight = 24.sp,
        ),
        body1 = TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.W400,
        ),
        body2 = TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.W400,
        ),
        button = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.W400,
            lineHeight = 20.sp,
        )
    )

    // Цветовая схема на основе текущей темы
    val colorScheme = MaterialTheme.colors.copy(
        primary = accentColor,
        background = whiteColor,
        error = errorColor
    )

    // MaterialTheme.colors is read from the enclosing theme, so an outer theme's non-overridden
    // colors carry into this one. Without an outer theme, they are Material's light defaults.
    MaterialTheme(
        colors = colorScheme,
        typography = appTypography,
        content = content
    )
}
