/*
 * Renders one row in a lazy list of payment instruments: a logo chosen by instrument type, a text
 * label, a checkmark when the row matches the current selection, a commission line and a divider.
 * The class is built once with the instruments, the current selection and two callbacks, then
 * invoked for each row with the LazyItemScope and the row index. All row state is remembered
 * inside invoke. Tapping a row passes that row's instrument to onSelect and then calls onClose.
 * Whether a divider is drawn depends on entries rather than instruments.
 */
package app.pininput

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import easypay.resources.DrawableResources
import easypay.resources.EasyPayStrings
import events.clickableOnce
import app.payment.CardUtils
import app.payment.Formatters
import payment.PaymentInstrument
import theme.SdkColors
import theme.SdkTextStyle

/**
 * Holds only constructor values and no per-row state, so one instance can be invoked for every
 * index in the list.
 */
class InstrumentItemContent(
    private val instruments: List<PaymentInstrument>,
    private val onSelect: (PaymentInstrument) -> Unit,
    private val onClose: () -> Unit,
    private val selected: PaymentInstrument?,
    private val entries: List<PaymentInstrument>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within instruments, or this lookup throws IndexOutOfBoundsException.
        val instrument = instruments[index]
        // Remembered with onSelect, instrument and onClose as keys, so clickableOnce gets the same
        // lambda across recompositions until one of them changes. The selection is reported before
        // onClose runs.
        val onSelectAction = remember(onSelect, instrument, onClose) {
            {
                onSelect(instrument)
                onClose()
            }
        }
        // Stored cards are matched by card guid, everything else by instrument id. Keyed on the
        // selection and the row's instrument, so the checkmark follows a change of either.
        val isSelected = remember(selected, instrument) {
            // For example, if the selected StoredCard has cardGuid "a", only a row whose cardGuid
            // is also "a" is checked. A null cardGuid on the selection checks no row.
            mutableStateOf(if(selected?.instrumentType == "StoredCard") {
                selected.cardGuid != null &&
                    selected.cardGuid == instrument.cardGuid
            } else {
                // Without a selection, or with a null instrumentId, the result is false. A
                // StoredCard row is never checked here, even if its instrumentId equals the
                // selected one.
                selected?.instrumentId != null &&
                    selected.instrumentId == instrument.instrumentId &&
                    instrument.instrumentType != "StoredCard"
            } )
        }
        with(scope) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickableOnce(onSelectAction),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The logo column is a fixed 70.dp wide. The commission text below uses the
                    // same start padding, so it lines up under the label.
                    Box(
                        modifier = Modifier.width(70.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Only RCard logos are tinted with the SDK text color. Every other logo is
                        // drawn without a color filter.
                        val tint = if (instrument.instrumentType == "RCard") {
                            ColorFilter.tint(SdkColors.textColor)
                        } else null
                        Image(
                            painter = painterResource(
                                when (instrument.instrumentType) {
                                    "FishkaB2B", "FishkaB2C" -> DrawableResources.anotherInstrumentFishka.value

                                    "VodafoneMoney" -> DrawableResources.anotherInstrumentVodafone.value

                                    "KSMoney" -> DrawableResources.instrumentLinearKyivstar.value

                                    "LifeMoney" -> DrawableResources.anotherInstrumentLife.value

                                    "StoredCard", "RCard" -> {
                                        // The card brand is detected from instrumentValue, or from
                                        // pan when instrumentValue is null. When cardLogo returns
                                        // null for the detected type, an empty drawable keeps the
                                        // slot blank.
                                        val logo =
                                        CardUtils.cardLogo(CardUtils.detectCardType(instrument.instrumentValue ?: instrument.pan))
                                        logo ?: DrawableResources.emptyDrawable.value
                                    }

                                    else -> DrawableResources.anotherInstrumentCard.value
                                }
                            ),
                            contentDescription = "drawable end",
                            modifier = Modifier
                                .size(LogoSizeProvider.getAnotherInstrumentLogoSize(instrument))
                                .align(Alignment.Center),
                            alignment = Alignment.Center,
                            contentScale = ContentScale.Fit,
                            colorFilter = tint
                        )
                    }
                    // weight(1f) gives the label all the width left between the logo column and
                    // the checkmark. StoredCard formats pan, while the other card-like types
                    // format instrumentValue. Unknown types get an empty label.
                    Text(
                        text = when (instrument.instrumentType) {
                            "VodafoneMoney" -> stringResource(EasyPayStrings.instrumentAliasVodafon.value)

                            "KSMoney" -> stringResource(EasyPayStrings.instrumentAliasKyivstar.value)

                            "LifeMoney" -> stringResource(EasyPayStrings.instrumentAliasLifecell.value)

                            "FishkaB2B", "FishkaB2C" -> stringResource(EasyPayStrings.instrumentAliasFishka.value)

                            "StoredCard" -> CardUtils.formatCardNumber(instrument.pan)

                            "EasyCard", "RCard", "VCard", "EMoney" -> CardUtils.formatCardNumber(instrument.instrumentValue)

                            "Card" -> stringResource(EasyPayStrings.instrumentAliasCard.value)

                            else -> ""
                        },
                        modifier = Modifier.weight(1f),
                        textAlign = TextAlign.Start,
                        maxLines = 2,
                        style = SdkTextStyle.getContentStyle().copy(fontSize = 18.sp, lineHeight = 18.sp)
                    )
                    // The checkmark is added only while the remembered selection flag is true. It
                    // sits after the weighted label, so it is pushed to the row's end.
                    if(isSelected.value) {
                        Icon(
                            painter = painterResource(DrawableResources.doneEnabled.value),
                            contentDescription = "nextBtn",
                            modifier = Modifier
                                .padding(end = 16.dp)
                                .size(size = 24.dp),
                            tint = SdkColors.accentColor
                        )
                    }
                }

                // The commission amount is formatted by Formatters.formatMoney and placed into the
                // commissionFormated string resource.
                Text(
                    text = stringResource(
                        EasyPayStrings.commissionFormated.value,
                        Formatters.formatMoney(instrument.commission)
                    ),
                    modifier = Modifier.padding(start = 70.dp, top = 8.dp),
                    textAlign = TextAlign.Start,
                    maxLines = 1,
                    style = SdkTextStyle.getBodyStyleSecondary()
                )

                // A divider is drawn under every row except the one at the last index of entries.
                // The check is against entries, not instruments.
                if (index != entries.lastIndex) {
                    Divider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                            .padding(top = 8.dp),
                        color = SdkColors.borderColor,
                        thickness = 1.dp
                    )
                }
            }
        }
    }
}
