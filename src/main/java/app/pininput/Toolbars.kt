/*
 * Builds a 56 dp white top bar with two parts: a weighted left group holding a back icon button
 * and a single-line title, and an optional trailing element at the end. Back taps go straight to
 * onBackClick. Title taps go through clickableOnce to onTitleClick, which does nothing by default.
 * The trailing slot gets 16 dp end padding only when no element is supplied, which keeps the title
 * clear of the edge.
 */
package app.pininput

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import events.clickableOnce
import org.jetbrains.compose.resources.painterResource
import theme.SdkColors
import theme.SdkTextStyle

/**
 * This is the default title handler, so the title keeps its click modifier even when the caller
 * supplies no action.
 */
private fun noOp() {}

@Composable
fun GeneralToolbar(
    modifier: Modifier = Modifier,
    title: String,
    toolbarTitleStyle: TextStyle = SdkTextStyle.getContentStyle().copy(fontWeight = FontWeight.W500),
    onBackClick: () -> Unit,
    onTitleClick: () -> Unit = ::noOp,
    endElement: (@Composable () -> Unit)? = null,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .requiredHeight(56.dp)
            .background(SdkColors.whiteColor),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Weight 1 lets this group take all the width left after the unweighted end box is
        // measured. A wide end element therefore squeezes the title instead of being pushed off
        // screen.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            IconButton(
                modifier = Modifier
                    .padding(start = 4.dp, end = 4.dp),
                content = {
                    Icon(
                        painter = painterResource(resource = Res.drawable.ic_arrow_left_mono),
                        contentDescription = null,
                        tint = Color.Unspecified
                    )
                },
                onClick = onBackClick
            )

            // The title is weighted inside the inner row, so it fills the space beside the back
            // button. A long title is cut to one line and ends in an ellipsis.
            Text(
                text = title,
                modifier = Modifier
                    .clickableOnce(onClick = { onTitleClick() })
                    .weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = toolbarTitleStyle
            )
        }

        Box(
            modifier = Modifier
                .padding(end = if (endElement == null) 16.dp else 0.dp),
            contentAlignment = Alignment.TopStart
        ) {
            endElement?.invoke()
        }
    }
}
