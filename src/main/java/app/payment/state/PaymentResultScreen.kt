/*
 * Renders a full-screen payment result whose look is chosen from the plain string paymentState of
 * a PaymentResult. A colored header band and a small status row sit behind a white rounded sheet.
 * The sheet holds a large status image, the formatted amount with a hryvnia sign, a service
 * description, an optional receipt link and a home button. A StateFlowViewModel from Koin, built
 * with the same PaymentResult, is read here only for its showProgress flag, which lays a loader
 * over everything. Navigation goes through the two callbacks the caller passes in.
 */
package app.payment.state

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.di.Platform
import app.payment.Formatters
import app.pininput.ScreenLoader
import app.pininput.flatButton
import easypay.resources.Res
import easypay.resources.action_home
import easypay.resources.paymentDecline
import easypay.resources.paymentProgress
import easypay.resources.paymentProgressBig
import easypay.resources.paymentSuccess
import easypay.resources.paymentSuccessBig
import easypay.resources.payment_state_accepted
import easypay.resources.payment_state_declined
import easypay.resources.payment_state_progress
import easypay.resources.receipt
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import theme.SdkColors
import theme.SdkTextStyle
import ua.bridera.sdk.domain.model.payment.PaymentResult

/**
 * The when branches below match "Accepted", "Declined" and "None" exactly, so any other value,
 * including a different letter case, takes the else branches; only the receipt check near the end
 * ignores case.
 */
@Composable
public fun PaymentResultScreen(
    onBackClick: () -> Unit,
    navigateToReceipt: () -> Unit,
    paymentResult: PaymentResult,
    fallbackDescription: String? = null,
) {
    val paymentState = paymentResult.paymentState

    // parametersOf hands the PaymentResult to the Koin definition; koinViewModel ties the instance
    // to the current ViewModelStoreOwner, so recompositions reuse it instead of building a new
    // one.
    val viewModel = koinViewModel<StateFlowViewModel> { parametersOf(paymentResult) }
    val platform = koinInject<Platform>()
    // collectAsState subscribes to the view model's state flow; each new value recomposes this
    // function, and the by delegate reads the latest one.
    val uiState by viewModel.state.collectAsState()

    // For "None" the band is white like the screen background, so it does not show; any unknown
    // state gets the warning color.
    val topSquareColor =
        when (paymentState) {
            "Declined" -> SdkColors.highlightColor
            "Accepted" -> SdkColors.placeholderColor
            "None" -> SdkColors.whiteColor
            else -> SdkColors.warningColor
        }

    // Children of this Box stack in order: band, status row, white sheet, then loader, so each
    // later one draws over the earlier ones.
    Box(modifier = Modifier.fillMaxSize().background(SdkColors.whiteColor)) {

        // The sheet covers this 90dp band from 43dp below the system bar inset downward, so how
        // much of the band stays visible depends on that inset.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(90.dp)
                .background(color = topSquareColor)
        )

        // The 43dp required height equals the sheet's top offset below, so the row fills exactly
        // the strip above the sheet.
        Row(
            modifier = Modifier
                .systemBarsPadding()
                .requiredHeight(43.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier
                    .padding(
                        start = 0.dp,
                        end = 16.dp,
                        top = 0.dp,
                        bottom = 0.dp
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Unlike the header color, "None" has no branch here and shows the progress icon;
                // the tint recolors whichever drawable is picked.
                Image(
                    painter = painterResource(
                        when (paymentState) {
                            "Accepted" -> Res.drawable.paymentSuccess
                            "Declined" -> Res.drawable.paymentDecline
                            else -> Res.drawable.paymentProgress
                        }
                    ), "status",
                    modifier = Modifier.padding(
                        start = 0.dp,
                        end = 4.dp,
                        top = 0.dp,
                        bottom = 0.dp
                    )
                        .size(16.dp),
                    colorFilter = ColorFilter.tint(SdkColors.textColor),
                )

                Text(
                    stringResource(
                        when (paymentState) {
                            "Accepted" -> Res.string.payment_state_accepted

                            "Declined" -> Res.string.payment_state_declined

                            else -> Res.string.payment_state_progress
                        }
                    ),
                    modifier = Modifier,
                    fontSize = 14.sp,
                    style = SdkTextStyle.getContentStyle()
                )
            }

        }

        // Modifier order matters: the 43dp top padding comes before the background, so the white
        // starts under the status row. The rounded background is followed by clip, so children are
        // cut to the same top corners. The 16dp padding after clip insets the content inside the
        // sheet.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .padding(0.dp, top = 43.dp)
                .background(
                    color = SdkColors.whiteColor,
                    shape = RoundedCornerShape(
                        topStart = 10.dp,
                        topEnd = 10.dp,
                        bottomStart = 0.dp,
                        bottomEnd = 0.dp
                    )
                )
                .clip(RoundedCornerShape(10.dp, 10.dp, 0.dp, 0.dp))
                .padding(
                    start = 16.dp,
                    end = 16.dp,
                    bottom = 16.dp,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.height(16.dp))

            // run keeps the chain on Modifier while still reaching ColumnScope.align. Because
            // padding comes before size, the box takes 56 + 88 = 144dp of height, with the 88dp
            // image area centered horizontally.
            Box(
                modifier = Modifier
                    .run {
                        padding(top = 56.dp)
                            .size(88.dp)
                            .align(Alignment.CenterHorizontally)
                    },
            ) {
                // "Declined" and "None" leave the box empty, but it still takes its space, so the
                // amount stays at the same height in every state.
                when (paymentState) {
                    "Accepted" ->
                        Image(
                            painter = painterResource(Res.drawable.paymentSuccessBig),
                            contentDescription = "payment_state",
                            modifier = Modifier.fillMaxSize()
                        )

                    "Declined" -> {

                    }

                    "None" -> {}
                    else ->
                        Image(
                            painter = painterResource(Res.drawable.paymentProgressBig),
                            contentDescription = "payment_state",
                            modifier = Modifier.fillMaxSize()
                        )
                }
            }

            // The amount is built from two spans: the formatted value at the Text's 32sp in text
            // color, then " ₴", whose SpanStyle sets 22sp and the hint color for that span only.
            Text(
                text = buildAnnotatedString {
                    withStyle(style = SpanStyle(SdkColors.textColor)) {
                        append(Formatters.formatMoney(paymentResult.amount))
                    }

                    withStyle(style = SpanStyle(color = SdkColors.hintColor, fontSize = 22.sp)) {
                        append(" ₴")
                    }
                },
                modifier = Modifier
                    .padding(top = 24.dp)
                    .align(Alignment.CenterHorizontally),
                fontSize = 32.sp,
                lineHeight = 40.sp,
                style = SdkTextStyle.getContentStyleSecondary()
            )

            // The result's own description comes first, then the caller's fallback, then an empty
            // string, so this Text is always composed and keeps its 8dp slot.
            val serviceDescription = paymentResult.serviceDescription ?: fallbackDescription ?: ""
            Text(
                text = serviceDescription,
                modifier = Modifier
                    .padding(top = 8.dp)
                    .align(Alignment.CenterHorizontally),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                style = SdkTextStyle.getContentStyleSecondary()
            )

            // The receipt link appears only for an accepted payment; this comparison ignores case,
            // unlike the when branches above.
            if (paymentState.equals("Accepted", ignoreCase = true)) {
                Text(
                    stringResource(Res.string.receipt),
                    modifier = Modifier
                        .padding(
                            start = 0.dp,
                            end = 0.dp,
                            top = 30.dp,
                            bottom = 0.dp
                        ).clickable {
                            navigateToReceipt.invoke()
                        }
                        .align(Alignment.CenterHorizontally),
                    color = SdkColors.accentColor,
                    style = SdkTextStyle.getContentStyle()
                )
            }

            // weight(1f) takes all height left in the Column and pushes the home button to the
            // bottom. This works because fillMaxSize gives the Column a bounded height.
            Spacer(
                Modifier.weight(1f)
            )

            // The home button calls onBackClick directly; this screen does no navigation of its
            // own.
            flatButton(
                text = stringResource(Res.string.action_home),
                onClick = onBackClick
            )

        }

        // The loader is composed last in the outer Box, so it covers the whole screen while
        // showProgress is true, and the content under it stays composed.
        if (uiState.showProgress) {
            ScreenLoader(modifier = Modifier)
        }
    }
}
