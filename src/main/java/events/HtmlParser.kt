package events

import android.text.style.URLSpan
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.core.text.HtmlCompat

object HtmlParser {

    /**
     * The HTML as plain text; each link keeps its address as a "Hyperlink" annotation and is drawn
     * in linkStyle.
     */
    fun fromHtml(html: String, linkStyle: TextStyle): AnnotatedString {
        // Compact mode separates block elements with single line breaks instead of blank lines.
        val spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
        return buildAnnotatedString {
            // The spanned text is the only thing appended, so span offsets line up with annotation
            // offsets.
            append(spanned.toString())
            spanned.getSpans(0, spanned.length, URLSpan::class.java).forEach { span ->
                val start = spanned.getSpanStart(span)
                val end = spanned.getSpanEnd(span)
                addStyle(linkStyle.toSpanStyle(), start, end)
                // A tap handler reads the URL back by looking up the "Hyperlink" tag at the tapped
                // offset.
                addStringAnnotation("Hyperlink", span.url, start, end)
            }
        }
    }
}
