package app.cards2

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.pininput.AutoResizeText
import app.pininput.FontSizeRange
import app.pininput.InstrumentViews
import app.payment.CardUtils
import easypay.resources.DrawableResources
import easypay.resources.DrawableResources2
import easypay.resources.EasyPayStrings
import easypay.resources.StringResources
import events.clickableOnce
import theme.SdkColors
import theme.SdkTextStyle
import theme.SdkTheme
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import ua.bridera.sdk.data.model.arguments.SdkCardsContractArgs
import ua.bridera.sdk.domain.model.userCards.UserCard
import kotlin.math.roundToInt

@Composable
fun CardsListScreen(
    args: SdkCardsContractArgs,
    onSelect: () -> Unit = {},
    onDelete: () -> Unit = {},
    phone: String? = null,
) {
    SdkTheme {
        // A new CardsListContent is built on each recomposition of this screen.
        CardsListContent(args, phone, onSelect, onDelete).Content()
    }
}

@Composable
internal fun EmptyCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Column(
        modifier = modifier
            .padding(start = 16.dp, end = 16.dp, top = 16.dp)
            .fillMaxWidth()
            .aspectRatio(1.64f)
            .background(
                Color(0xFFF8F9FF),
                RoundedCornerShape(InstrumentViews.cornerRadius)
            )
            .paint(
                painterResource(DrawableResources.imgCardPatternAdd),
                contentScale = ContentScale.FillBounds
            )
            .clickableOnce(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The equal weighted spacers above and below keep the icon and label centred vertically.
        Spacer(Modifier.weight(1f))
        Icon(
            painter = painterResource(DrawableResources.cardAdd),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .size(24.dp),
            tint = Color.Unspecified
        )

        Text(
            text = stringResource(EasyPayStrings.addCard),
            Modifier
                .padding(top = 8.dp)
                .align(Alignment.CenterHorizontally),
            color = SdkColors.accentColor,
            style = SdkTextStyle.getBodyStyle()
        )
        Spacer(Modifier.weight(1f))
    }
}

@Composable
fun CardItem(
    modifier: Modifier = Modifier,
    card: UserCard = UserCard("", ""),
    onClick: (UserCard) -> Unit,
    animatable: Animatable<Float, *>,
    onDelete: () -> Unit = {},
    tag: String = ""
) {
    val locAnimatable = animatable
    val scope = rememberCoroutineScope()

    // Converted once per composition so that drag limits match 70dp on any screen density.
    val distance = with(LocalDensity.current) { 70.dp.toPx() }

    val pan = card.pan
    val type = CardUtils.detectCardType(pan)
    // The logo painter is never null. Card types with no known logo get a transparent painter, so
    // the Image slot keeps its layout.
    val logo = type.let {
        CardUtils.cardLogo(it)
    }.let {
        if(it != null){
            painterResource(it)
        } else {
            ColorPainter(Color.Transparent)
        }
    }


    Box(modifier = modifier){
        // This sits behind the card, aligned to the end, and is uncovered only when the card is
        // shifted left. Its click passes the card to onClick.
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .align(Alignment.CenterEnd)
                .clickableOnce { onClick(card) },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(painterResource(DrawableResources2.getPrimaryDrawable()),
                contentDescription = "delete template", colorFilter = ColorFilter.tint(SdkColors.getBackgroundColor())
            )
            Text(
                stringResource(StringResources.getSubtitleString()), color = SdkColors.getBackgroundColor(),
                style = SdkTextStyle.getCaptionStyle()
            )
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .aspectRatio(3.6f)
                .offset { IntOffset(locAnimatable.value.roundToInt(), 0) }
                .pointerInput(Unit) {
                    // Dragging is clamped at 70dp each way. A step is applied only if it stays
                    // inside the limit or moves back toward zero. The sign of the current value
                    // picks which bound is checked, so a card past the limit can still be dragged
                    // back.
                    detectDragGestures(
                        onDrag = { change, dragAmount ->
                            change.consume()
                            scope.launch {
                                // A negative value means the card is swiped left, which exposes
                                // the delete action on the right. Only this direction may pass
                                // into the settle job that can call onDelete.
                                if(locAnimatable.value < 0){
                                    if (locAnimatable.value + dragAmount.x > -distance || dragAmount.x > 0)
                                        locAnimatable.snapTo(locAnimatable.value + dragAmount.x)
                                } else {
                                    if (locAnimatable.value + dragAmount.x < distance || dragAmount.x < 0)
                                        locAnimatable.snapTo(locAnimatable.value + dragAmount.x)

                                }

                            }
                        },
                        onDragEnd = {
                            scope.launch {
                                if(locAnimatable.value < 0){
                                    with(locAnimatable) {
                                        // The value is rounded so that a sub-pixel leftover from a
                                        // drag that ended back at rest does not start the settle
                                        // job.
                                        if (value.roundToInt() != 0) {
                                            // This runs with the Animatable as receiver and gets
                                            // the 70dp distance in pixels. It decides whether the
                                            // card settles open or triggers onDelete.
                                            AnimationSettleJob(distance, onDelete)
                                        }
                                    }
                                } else {
                                    // Any right swipe springs back to rest. stop() cancels a
                                    // running animation first, so animateTo starts from the
                                    // current value.
                                    locAnimatable.stop()
                                    locAnimatable.animateTo(0f)
                                }
                            }
                        }
                    )
                }
                .clip(RoundedCornerShape(8.dp))
                .background(
                    brush = SdkColors.getColorCardGradient(),
                    shape = RoundedCornerShape(8.dp)
                )
                .paint(
                    painterResource(DrawableResources2.getSecondaryDrawable()),
                    contentScale = ContentScale.FillBounds
                )
                .clickableOnce{
                    // While the card is swiped open, a tap on it only closes it again. At rest the
                    // tap does nothing here, and selection goes through the Column behind it.
                    if (locAnimatable.value < 0) {
                        scope.launch {
                            locAnimatable.stop()
                            locAnimatable.animateTo(0f)
                        }
                    }
                },
            contentAlignment = Alignment.TopStart,
        ) {
            AutoResizeText(
                text = "•••• ${pan.takeLast(4)}",
                sizeRange = FontSizeRange(
                    min = 16.sp,
                    max = 20.sp
                ),
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 13.dp)
                    .align(Alignment.BottomStart)
                    .fillMaxWidth(),
                letterSpacing = 1.1.sp, textAlign = TextAlign.Start, style = SdkTextStyle.getContentStyle(),
                maxLines = 1
            )

            Image(
                logo,
                contentDescription = "payment system logo",
                modifier = Modifier
                    .padding(top = 16.dp, end = 16.dp)
                    .align(Alignment.TopEnd)
                    .sizeIn(maxHeight = if(type == "VISA") 12.dp else 24.dp),
                contentScale = ContentScale.FillHeight
            )


        }



    }


}
