/*
 * Builds the SDK's text styles by copying the ambient LocalTextStyle and overriding color, size,
 * weight, font family and line height, so every other property comes from the caller's
 * composition. The secondary and body styles copy a base style and change one field, so edits to a
 * base style carry into them.
 */
package theme

import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import theme.SdkColors.textColor
import theme.SdkColors.textSecondaryColor

object SdkTextStyle {

@Composable
fun getTitleStyle(): TextStyle {
    return LocalTextStyle.current.copy(
        color = textColor,
        fontSize = 22.sp,
        fontWeight = FontWeight.W500,
        fontFamily = getDefaultFontFamily(),
        lineHeight = 28.sp
    )
}

@Composable
fun getContentStyle(): TextStyle {
    return LocalTextStyle.current.copy(
        color = textColor,
        fontSize = 16.sp,
        fontWeight = FontWeight.W400,
        fontFamily = getDefaultFontFamily(),
        lineHeight = 20.sp
    )
}

@Composable
fun getContentStyleSecondary(): TextStyle {
    return getContentStyle().copy(
        color = textSecondaryColor,
    )
}

/**
 * Keeps the content style's 20sp line height and W400 weight and drops only the size, from 16sp to
 * 14sp. getBodyStyleSecondary then swaps in the secondary color.
 */
@Composable
fun getBodyStyle(): TextStyle {
    return getContentStyle().copy(
        fontSize = 14.sp,
    )
}

@Composable
fun getBodyStyleSecondary(): TextStyle {
    return getBodyStyle().copy(
        color = textSecondaryColor,
    )
}

@Composable
fun getCaptionStyle(): TextStyle {
    return LocalTextStyle.current.copy(
        color = textColor,
        fontSize = 12.sp,
        fontWeight = FontWeight.W400,
        fontFamily = getDefaultFontFamily(),
        lineHeight = 16.sp
    )
}

@Composable
fun getCaptionStyleSecondary(): TextStyle {
    return getCaptionStyle().copy(
        color = textSecondaryColor,
    )
}

@Composable
fun getBottomFieldHintStyle(): TextStyle {
    return LocalTextStyle.current.copy(
        color = textSecondaryColor,
        fontSize = 10.sp,
        fontWeight = FontWeight.W400,
        fontFamily = getDefaultFontFamily(),
        lineHeight = 16.sp
    )
}
}

/**
 * Built outside composition from a bare TextStyle, so it has no font family and inherits nothing
 * from LocalTextStyle. It shares getCaptionStyle's size, weight and line height.
 */
val sdkCaptionStyle: TextStyle = TextStyle(color = textColor, fontSize = 12.sp, fontWeight = FontWeight.W400, lineHeight = 16.sp)
