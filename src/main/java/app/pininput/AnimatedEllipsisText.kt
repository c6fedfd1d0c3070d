package app.pininput

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import theme.SdkColors

@Composable
fun AnimatedEllipsisText(text : String, textStyle: TextStyle){
    // Text is limited to two lines and cut off with an ellipsis, always drawn in
    // SdkColors.errorColor.
    Text(
        text = text,
        color = SdkColors.errorColor,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = textStyle,
    )
}
