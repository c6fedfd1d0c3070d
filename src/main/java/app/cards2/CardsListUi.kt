/*
 * Builds the Compose UI for a saved-cards list: a themed entry point that hands its arguments to
 * the list content, a placeholder tile that starts adding a card, and a card row that can be
 * swiped to reveal a delete action. In CardItem, the card's horizontal offset comes from an
 * Animatable that the caller supplies, so the caller owns each row's swipe state. A drag on the
 * card feeds detectSwipeDrag, and a click while the card is shifted left runs resetSwipeOffset in
 * a coroutine from rememberCoroutineScope. The card's logo is chosen from its pan through
 * CardUtils.
 */
package app.cards2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import easypay.resources.delete
import easypay.resources.imgCardPatternSmall
import events.clickableOnce
import theme.SdkColors
import theme.SdkTextStyle
import theme.SdkTheme
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import ua.bridera.sdk.data.model.arguments.SdkCardsContractArgs
import ua.bridera.sdk.domain.model.userCards.UserCard
import ua.bridera.sdk.presentation.userCards.cardsList.CardsListScreen as CardsListContent
import kotlin.math.roundToInt

/**
 * Groups the composables under one object, so callers reach them as CardsListUi members.
 */
object CardsListUi {
@Composable
fun CardsListScreen(
    cardsArgs: SdkCardsContractArgs,
    onBack: () -> Unit = {},
    onAddCard: () -> Unit = {},
    newCardGuid: String? = null,
) {
    // The list content is placed inside SdkTheme, and the arguments are passed on in a different
    // order from the parameter list, with newCardGuid second.
    SdkTheme {
        // newCardGuid carries the guid of a card just added, or "" after a 3-D Secure confirmation.
        CardsListContent(cardsArgs, newCardGuid, onBack, onAddCard)
    }
}

/**
 * Placeholder tile for adding a card. aspectRatio(1.64f) sets its height to width divided by 1.64,
 * so a 328dp wide tile is 200dp tall. The padding comes before the background, so it stays outside
 * the tinted, rounded area.
 */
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
                painterResource(DrawableResources.imgCardPatternAdd.value),
                contentScale = ContentScale.FillBounds
            )
            .clickableOnce(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This spacer and the one below have equal weight, so they split the leftover height and
        // centre the icon and text vertically even though the arrangement is Top.
        Spacer(Modifier.weight(1f))
        // Color.Unspecified as the tint keeps the drawable's own colours.
        Icon(
            painter = painterResource(DrawableResources.cardAdd.value),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .size(24.dp),
            tint = Color.Unspecified
        )

        Text(
            text = stringResource(EasyPayStrings.addCard.value),
            Modifier
                .padding(top = 8.dp)
                .align(Alignment.CenterHorizontally),
            color = SdkColors.accentColor,
            style = SdkTextStyle.getBodyStyle()
        )
        Spacer(Modifier.weight(1f))
    }
}

/**
 * One saved card drawn over a delete action. The animatable's value is the card's x offset in
 * pixels, and it is negative when the card is shifted left. onSwipeStart lets the caller react
 * when a drag begins on this row.
 */
@Composable
fun CardItem(
    modifier: Modifier = Modifier,
    card: UserCard = UserCard("", ""),
    onDeleteClick: (UserCard) -> Unit,
    animatable: Animatable<Float, AnimationVector1D>,
    onSwipeStart: () -> Unit = {},
    tag: String = ""
) {
    val locAnimatable = animatable
    val scope = rememberCoroutineScope()

    // Converts 70dp to pixels at the current density, so a density of 2.0 gives 140f. This is the
    // value passed as width to the swipe handler.
    val distance = with(LocalDensity.current) { 70.dp.toPx() }

    val pan = card.pan
    val type = CardUtils.detectCardType(pan)
    // If cardLogo returns null for the detected type, a transparent ColorPainter is used instead,
    // so the Image below still has a painter but draws nothing.
    val logo = type.let {
        CardUtils.cardLogo(it)
    }.let {
        if(it != null){
            painterResource(it)
        } else {
            ColorPainter(Color.Transparent)
        }
    }


    // Box draws its children in order, so the delete column is drawn first and the card is drawn
    // on top of it.
    Box(modifier = modifier){
        // This sits behind the card, aligned to the end, and is uncovered only when the card is
        // shifted left. Its click passes the card to onDeleteClick.
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .align(Alignment.CenterEnd)
                .clickableOnce { onDeleteClick(card) },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(painterResource(DrawableResources2.delete),
                contentDescription = "delete template", colorFilter = ColorFilter.tint(SdkColors.errorColor)
            )
            Text(
                stringResource(StringResources.delete), color = SdkColors.errorColor,
                style = SdkTextStyle.getCaptionStyle()
            )
        }

        // offset comes before pointerInput, clip and background, so the card's touch area, shape
        // and fill all move with the animated offset. The aspect ratio is applied after the
        // horizontal padding, so a 328dp inner width gives a height of about 91dp.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .aspectRatio(3.6f)
                .offset { IntOffset(locAnimatable.value.roundToInt(), 0) }
                .pointerInput(Unit) {
                    // A drag marks this card as the one swiped open (so the others close), moves it
                    // left by up to 1.5 × 70dp, and on release settles it open at 70dp or closed.
                    detectSwipeDrag(
                        onDragStart = onSwipeStart,
                        scope = scope,
                        animatable = locAnimatable,
                        width = distance
                    )
                }
                .clip(RoundedCornerShape(8.dp))
                .background(
                    brush = SdkColors.getColorCardGradient(),
                    shape = RoundedCornerShape(8.dp)
                )
                .paint(
                    painterResource(DrawableResources2.imgCardPatternSmall),
                    contentScale = ContentScale.FillBounds
                )
                .clickableOnce{
                    // A click on a shifted card animates it back to its resting position. A click
                    // on an unshifted card does nothing. resetSwipeOffset is launched in scope
                    // because the click callback cannot suspend.
                    if (locAnimatable.value < 0) {
                        scope.launch {
                            resetSwipeOffset(locAnimatable)
                        }
                    }
                },
            contentAlignment = Alignment.TopStart,
        ) {
            // Shows only the last four characters of the pan. The font shrinks from 20sp toward
            // 16sp so the text fits on one line.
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

            // A VISA logo is limited to 12dp in height and any other logo to 24dp. FillHeight
            // scales the logo to that height.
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
}
