/*
 * Shows a small bank logo, loaded asynchronously from the issuer's icon value, beside a
 * card-number field once a usable icon exists.
 */
package app.pininput

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import io.kamel.image.KamelImage
import io.kamel.image.asyncPainterResource
import app.visa.PanIssuerInfo

@Composable
fun BankLogo(
    issuer: PanIssuerInfo?,
    cardNumber: String
) {
    // A null issuer yields a null logo, so nothing renders; "4111" (four characters) also renders
    // nothing.
    val logo = issuer?.icon

    // Only render when we actually have something to show and at least 6 card digits
    if (logo.isNullOrBlank() || cardNumber.length<6) return

    // The early return guarantees issuer is non-null here.
    KamelImage(
        resource = { asyncPainterResource(issuer!!.icon ?: "") },
        contentDescription = "Bank logo",
        modifier = Modifier
            .padding(start = 10.dp)
            .size(20.dp),
        alignment= Alignment.TopStart,
        contentScale = ContentScale.Fit,

    )
}
