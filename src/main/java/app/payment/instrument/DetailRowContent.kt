/*
 * Renders one row of the payment details list as a column with a single-line title above its
 * value. The row is picked by index from a list of key/value pairs, and known keys are shown as
 * localized titles.
 */
package app.payment.instrument

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import easypay.resources.EasyPayStrings
import org.jetbrains.compose.resources.stringResource
import theme.SdkTextStyle

class DetailRowContent(
    private val rows: List<Pair<String, String>>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within rows; PaymentDetailsContent creates exactly rows.size list
        // items, so it stays in range.
        val row = rows[index]

        // A key with no mapping falls back to showing the raw key text as its title, so a new key
        // still renders without a matching string.
        val titleRes = when (row.first) {
            "key_phone" -> EasyPayStrings.phoneNumber
            "key_order_id" -> EasyPayStrings.orderNumber
            "key_description"->EasyPayStrings.orderDetails
            else -> null
        }
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = if (titleRes != null) stringResource(titleRes.value) else row.first,
                style = SdkTextStyle.getBodyStyleSecondary(),
                maxLines = 1
            )
            Text(
                row.second,
                modifier = Modifier.padding(top = 4.dp),
                style = SdkTextStyle.getBodyStyle(),
            )
        }

    }
}
