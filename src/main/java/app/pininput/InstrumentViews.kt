/*
 * Compose views for payment cards: an editable card-entry form and a read-only stored-card face.
 * CardItem gathers the focus manager, keyboard controller and three focus requesters, pins the
 * font scale, and hands all of it to a card-entry view that draws itself through Content().
 * SimpleCard sizes a rounded card to a fixed aspect ratio and shrinks it by a caller-supplied
 * offset. CardBackgroundContent paints the card's color, holder name, number and issuer logo.
 */
package app.pininput

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import app.payment.CardUtils
import app.payment.CardUtils.toColorOrNull
import app.visa.PanIssuerInfo
import theme.SdkColors
import ua.bridera.sdk.domain.model.EldeBex

object InstrumentViews {
val cornerRadius: Dp = 8.dp

/**
 * These private empty functions are CardItem's default callbacks, so a caller may leave out any
 * handler.
 */
private fun onPanInput(s: String) {

}

private fun onExpireInput(s: String) {

}

private fun onCvvInput(s: String) {

}


private fun onPrimaryClick() {

}

private fun onSecondaryClick() {

}

/**
 * Builds the card-entry view from the given fields and handlers, then renders it with Content()
 * inside a density override. Parameter names change on the way through: cardPan becomes
 * cardNumber, issuer becomes cardData, and onSecondaryAction becomes onCvvInfoClick.
 */
@Composable
fun CardItem(
    modifier: Modifier,

    cardPan: String,
    cardExpire: String,
    cardCvv: String,

    issuer: PanIssuerInfo? = null,

    disabled: Boolean,

    onPanChange: (String) -> Unit = ::onPanInput,
    onExpiryChange: (String) -> Unit = ::onExpireInput,
    onCvvChange: (String) -> Unit = ::onCvvInput,

    onPrimaryAction: () -> Unit = ::onPrimaryClick,
    onSecondaryAction: () -> Unit = ::onSecondaryClick
) {

    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // remember returns the same three requesters on every recomposition, so the focus links
    // between the number, expiry and CVV fields stay stable.
    val (refPan, refExp, refCvv) = remember { FocusRequester.createRefs() }

    // The outer density is read before the override, so the override keeps the device's pixel
    // density and replaces only the font scale.
    val density = LocalDensity.current
    // Keeps the card's text independent of the system font scale.
    CompositionLocalProvider(
        LocalDensity provides
                Density(density.density, 1f)
    ) {
        CardItem(
            modifier = modifier,
            cardNumber = cardPan,
            expiry = cardExpire,
            cvv = cardCvv,
            cardData = issuer,
            disabled = disabled,
            onNumberChange = onPanChange,
            onExpiryChange = onExpiryChange,
            onCvvChange = onCvvChange,
            onCvvInfoClick = onSecondaryAction,
            focusManager = focusManager,
            keyboardController = keyboardController,
            numberFocus = refPan,
            expiryFocus = refExp,
            cvvFocus = refCvv
        ).Content()
    }
}

/**
 * offset is called inside the graphicsLayer block. A state-backed offset can therefore change the
 * scale without recomposing the card's content.
 */
@Composable
internal fun SimpleCard(
    modifier: Modifier = Modifier,
    offset: () -> Number,
    pan: String? = null,
    holderName: String? = null,
    issuer: PanIssuerInfo? = null,
    eldeBex: EldeBex? = null
) {
    // Falls back to the disabled color when eldeBex is null, when it has no label color, or when
    // that color cannot be parsed.
    val labelBackground = eldeBex?.labelColor?.toColorOrNull() ?: SdkColors.disabledColor
    val backgroundColor: MutableState<Map<String, Any>> = remember { mutableStateOf(SnapshotStateMap()) }

    // Shrinks the card down to 95% as the offset goes from 0 to 1.
    fun applyPressScale(scope: GraphicsLayerScope) {
        // lerp is not clamped. An offset of 0.5 gives 0.975, and an offset of 2 gives 0.9.
        val scale = lerp(start = 1f, stop = 0.95f, fraction = offset().toFloat())
        scope.scaleX = scale
        scope.scaleY = scale
    }

    // The graphicsLayer comes first in the chain, so the scale applies to the whole box around its
    // center. With an aspect ratio of 1.64, a width of 328dp gives a height of 200dp.
    Box(
        modifier = modifier
            .graphicsLayer { applyPressScale(this) }
            .fillMaxWidth()
            .aspectRatio(1.64f),
        contentAlignment = Alignment.TopStart
    ) {
        // The card fills the box and clips its face to the shared corner radius.
        Card(
            modifier = Modifier.fillMaxSize(),
            shape = RoundedCornerShape(cornerRadius)
        ) {
            CardBackgroundContent(
                eldeBex = eldeBex,
                pan = pan,
                issuer = issuer,
                labelBackground = labelBackground,
                disabledColor = SdkColors.disabledColor,
                holderName = holderName,
                backgroundColor = backgroundColor,
            )
        }
    }
}

/**
 * The face of a stored card: its label color with the holder name at the top and the masked number
 * and the issuer logo at the bottom.
 */
@Composable
private fun CardBackgroundContent(
    eldeBex: EldeBex?,
    pan: String?,
    issuer: PanIssuerInfo?,
    labelBackground: Color,
    disabledColor: Color,
    holderName: String?,
    backgroundColor: MutableState<Map<String, Any>>,
) = Box(Modifier.fillMaxSize().background(labelBackground).padding(16.dp)) {
    // The holder name is drawn only when one is given.
    holderName?.let { Text(it, Modifier.align(Alignment.TopStart), color = Color.White) }
    Row(Modifier.align(Alignment.BottomStart), verticalAlignment = Alignment.CenterVertically) {
        Text(CardUtils.formatCardNumber(pan), color = Color.White)
        // A null pan reaches the logo as empty text.
        BankLogo(issuer, pan.orEmpty())
    }
}
}
