package app.pininput

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import easypay.resources.DrawableResources
import org.jetbrains.compose.resources.painterResource

/**
 * Trailing icon of an input field: clicking it reports an empty text.
 * Renders an empty box when there is no text.
 */
class ClickableEndIcon (val onClick: (String) -> Unit, val endText: String?)
{
    /**
     * The empty box keeps the slot occupied when there is nothing to clear; with text present, a
     * tap passes "" to onClick so the caller can reset the field.
     */
    @Composable
    fun RenderContent() {
        if (endText.isNullOrEmpty())   Box (Modifier, Alignment.TopStart){ }
        else        Image(
            painterResource(DrawableResources.closePrimary.value),
            contentDescription = "drawable end",
            modifier = Modifier
                .padding(end = 8.dp)
                .size(24.dp)
                .clickable { onClick("") }
        )
    }

}
