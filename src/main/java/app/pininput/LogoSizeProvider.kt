package app.pininput

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import payment.PaymentInstrument

/**
 * Logo size of a row in the instruments sheet: card network logos are drawn smaller than the
 * wallet and loyalty logos.
 */
internal object LogoSizeProvider {
    /**
     * Any other instrumentType, including an unknown one, gets 40dp.
     */
    fun getAnotherInstrumentLogoSize(instrument: PaymentInstrument): Dp =
        if (instrument.instrumentType == "StoredCard" || instrument.instrumentType == "RCard") 24.dp else 40.dp
}
