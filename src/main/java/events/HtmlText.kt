/*
 * Renders HTML as tappable styled text. HtmlParser builds the annotated string once per html and
 * linkStyle pair. A tap looks up a Hyperlink-tagged annotation at the tapped offset and hands its
 * value to onLinkClick.
 */
package events

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

/**
 * Composable for displaying HTML in Text
 */
@Composable
fun HtmlText(
    html: String,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    linkStyle: TextStyle = TextStyle.Default,
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    onLinkClick: (String) -> Unit = {},
) {
    val transformedText = remember(html, linkStyle) { HtmlParser.fromHtml(html, linkStyle) }
    ClickableText(
        text = transformedText,
        modifier = modifier,
        style = style,
        softWrap = softWrap,
        overflow = overflow,
        maxLines = maxLines,
        onTextLayout = onTextLayout,
        onClick = remember(transformedText, onLinkClick) {
            {
                transformedText
                    .getStringAnnotations("Hyperlink", it, it)
                    .firstOrNull()
                    ?.item
                    ?.replace("http:", "https:")
                    ?.let(onLinkClick)
            }
        },
    )
}
