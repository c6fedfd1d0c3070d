/*
 * Draws one row of a lazy card list. When the row holds the newly added card, the card scales in;
 * every row is wired to swipe-to-delete and a delete dialog. All rows share cardGuidToDelete and
 * showDeleteDialog, so a swipe in one row changes state that every row reads.
 */
package app.cards2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.dp
import app.cards2.CardsListUi.CardItem
import ua.bridera.sdk.domain.model.userCards.UserCard

/**
 * An item content lambda with a LazyItemScope receiver and an index has this same function type,
 * so an instance can be passed as one.
 */
internal class CardItemContent(
    private val cards: List<UserCard>,
    private val viewState: State<CardsListViewState>,
    private val cardGuidToDelete: MutableState<String>,
    private val showDeleteDialog: MutableState<Boolean>,
) : @Composable (LazyItemScope, Int) -> Unit
{
  @Composable
  override fun invoke(
      scope: LazyItemScope,
      index: Int
  ) {
    val card = cards[index]
    Box(
        modifier = with(scope) { Modifier.heightIn(min = 0.5.dp).animateItem() },
        contentAlignment = Alignment.TopStart,
    ) {
        val progressState = remember { mutableFloatStateOf(0f) }
        val cardGuid = viewState.value.newCardGuid

        // Runs again each time newCardGuid changes, handing this row's own progress state to
        // setFullProgress.
        LaunchedEffect(cardGuid) {
            setFullProgress(viewState, progressState)
        }

        // Rows that are not the new card target full size. The matching row follows progressState
        // through a 400 ms tween. The first target is also the start value, so a matching row
        // whose progress is 0 starts at scale 0 and grows as progress rises toward 1.
        val progressAnimatedValue: Float by animateFloatAsState(
            targetValue = if (card.cardGuid != cardGuid) 1.0f else progressState.floatValue,
            animationSpec = tween(
                durationMillis = 400,
            ),
            label = "card_item"
        )

        val delAnimatedValue: Animatable<Float, AnimationVector1D> = remember { Animatable(0f) }
        val trigger = cardGuidToDelete.value

        // Each change of the selected guid restarts this in every row, so each row passes its own
        // card and swipe Animatable to resetUnselectedCard.
        LaunchedEffect(trigger) {
            resetUnselectedCard(card, delAnimatedValue, cardGuidToDelete)
        }

        // Remembered without a key, so the same action object survives recomposition; it only
        // raises the delete-dialog flag.
        val showDeleteDialogAction = remember {
            ShowDeleteDialogAction(showDeleteDialog)
        }

        val cardSelectAction = remember(card) {
            SelectCardAction(card, cardGuidToDelete)
        }

        CardItem(
            modifier = Modifier.scale(progressAnimatedValue),
            card = card,
            onDeleteClick = showDeleteDialogAction,
            animatable = delAnimatedValue,
            onSwipeStart = cardSelectAction,
            tag = cardGuidToDelete.value,
        )
    }
  }
}
