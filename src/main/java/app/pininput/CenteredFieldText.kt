package app.pininput

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import theme.SdkTextStyle

/**
 * Composable slot that draws text centered, in the SDK content style and the given color.
 */
@Composable
fun CenteredFieldText(text: String, color: Color) =
    Text(text = text, color = color, textAlign = TextAlign.Center, style = SdkTextStyle.getContentStyle())
