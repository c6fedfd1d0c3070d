/*
 * Renders a scrollable form prefilled with test values for a payment request: service key, order
 * id, amount, description, phone number and an on/off switch. Each field's text lives in
 * remembered Compose state, and every edit writes straight back into that state. The confirm
 * button reads the current values, builds SdkPaymentContractArgs and passes them to
 * paymentCallback. The second button passes only the phone number field to cardsCallback. A
 * non-null sdkResult from the constructor is printed above the fields, so the caller can show the
 * outcome of the previous run.
 */
package app.compose.util

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.payment.DateTimeFormats
import app.payment.ScreenUtils
import app.pininput.GenericTextField
import app.pininput.SwitchFactory
import app.pininput.flatButton
import easypay.resources.StringResources
import easypay.resources.confirm
import easypay.resources.goToCards
import org.jetbrains.compose.resources.stringResource
import theme.SdkColors
import theme.SdkTextStyle
import ua.bridera.sdk.EPaySdkResult
import ua.bridera.sdk.data.model.arguments.SdkCardsContractArgs
import ua.bridera.sdk.data.model.arguments.SdkPaymentContractArgs
import ua.bridera.sdk.presentation.instruments.PaymentInstrumentArgs

/**
 * Holds no state of its own: it keeps the previous result for display and two callbacks, and
 * leaves whatever follows a button press to the callbacks.
 */
class EnterDataForTestingScreen(
    private val sdkResult: EPaySdkResult?,
    private val paymentCallback: (args: SdkPaymentContractArgs) -> Unit,
    private val cardsCallback: (args: SdkCardsContractArgs) -> Unit,
) {
    /**
     * All form values are created with remember inside this composable. They survive recomposition
     * but return to their defaults once the content leaves composition and is added again.
     */
    @Composable
    fun EnterDataForTestingContent() {

        rememberCoroutineScope()

        // Modifier order matters here. The background is applied before systemBarsPadding, so
        // white fills the area behind the system bars too. imePadding then shrinks the content
        // area while the keyboard is open, so the lower fields and buttons can still be reached by
        // scrolling.
        Box(
            modifier = Modifier.fillMaxSize()
                .background(SdkColors.whiteColor)
                .systemBarsPadding()
                .imePadding()
        ) {

            // Remembered so the scroll position survives recomposition. It drives the
            // verticalScroll on the column below.
            val scrollState = rememberScrollState()

            val focusManager = LocalFocusManager.current
            // The keyboard controller can be null, which is why every use below goes through a
            // safe call.
            val keyboardController = LocalSoftwareKeyboardController.current

            val serviceKey = remember { mutableStateOf("MERCHANT-TEST") }
            val orderId = remember {
                // The current time is appended once, inside remember, so recompositions keep the
                // same order id. For example, a time value of 1234 gives
                // "androidSdkTestOrderId1234". A new id appears only when the screen re-enters
                // composition.
                mutableStateOf("androidSdkTestOrderId" + DateTimeFormats.currentTimeMillis())
            }
            // The amount is kept as raw text and is converted to a number only when confirm is
            // pressed.
            val amount = remember { mutableStateOf("1.0") }
            val description = remember { mutableStateOf("AndroidSdk test create order description") }
            // This single state feeds both outgoing requests. It becomes phoneNumber in the
            // payment args and the only argument of SdkCardsContractArgs.
            val phoneNumber = remember { mutableStateOf("test-token-card") }

            // this state unify value between state of switch and checked state
            val checkedState = remember { mutableStateOf(false) }

            // The column's height is capped at the screen height reported by ScreenUtils, and
            // anything taller is scrolled with scrollState. The padding comes before
            // verticalScroll, so the margins stay fixed while the content moves inside them.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 1.dp, max = ScreenUtils.screenHeightDp().dp)
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 16.dp)
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                // Shown only when a result was passed in; the text is whatever the result's string
                // form produces.
                if (sdkResult != null) {
                    Text(
                        text = "SDK Result: $sdkResult",
                        modifier = Modifier.padding(top = 16.dp),
                        style = SdkTextStyle.getContentStyle(),
                        overflow = TextOverflow.Ellipsis,
                    )
                }

                // Every field in this form uses the Done action, which only hides the keyboard.
                // Focus stays on the field and does not move to the next one. maxLines = 1 keeps
                // each value on one line.
                GenericTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp)
                        .fillMaxWidth(),
                    value = serviceKey.value,
                    onValueChange = { value -> serviceKey.value = value },
                    caption = "serviceKey",
                    placeholder = "Enter merchant serviceKey",
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            keyboardController?.hide()
                        }
                    ),
                    maxLines = 1,
                )

                GenericTextField(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .fillMaxWidth()
                        .padding(top = 16.dp)
                        .fillMaxWidth(),
                    value = orderId.value,
                    onValueChange = { value -> orderId.value = value },
                    caption = "orderId",
                    placeholder = "Enter unique orderId",
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            keyboardController?.hide()
                        }
                    ),
                    maxLines = 1,
                )

                // KeyboardType.Number only asks the platform for a numeric keyboard and does not
                // filter the input. Any text can therefore reach amount.value and is dealt with
                // only at confirm time.
                GenericTextField(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .fillMaxWidth()
                        .padding(top = 16.dp)
                        .fillMaxWidth(),
                    value = amount.value,
                    onValueChange = { value -> amount.value = value },
                    caption = "amount",
                    placeholder = "Enter amount",
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            keyboardController?.hide()
                        }
                    ),
                    maxLines = 1,
                )

                GenericTextField(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .fillMaxWidth()
                        .padding(top = 16.dp)
                        .fillMaxWidth(),
                    value = description.value,
                    onValueChange = { value -> description.value = value },
                    caption = "description",
                    placeholder = "Enter description",
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            keyboardController?.hide()
                        }
                    ),
                    maxLines = 1,
                )

                // Phone keyboard type is only a keyboard hint, so the stored value keeps whatever
                // the user types, such as the default "test-token-card".
                GenericTextField(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .fillMaxWidth()
                        .padding(top = 16.dp)
                        .fillMaxWidth(),
                    value = phoneNumber.value,
                    onValueChange = { value -> phoneNumber.value = value },
                    caption = "phoneNumber",
                    placeholder = "Enter phoneNumber",
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            keyboardController?.hide()
                        }
                    ),
                    maxLines = 1,
                )

                // SwitchFactory returns a composable that is invoked at once by the trailing ().
                // The switch is controlled: its checked value comes from checkedState, and a
                // toggle writes the new status back, which recomposes the switch in its new
                // position.
                SwitchFactory(
                    modifier = Modifier.padding(top = 16.dp),
                    textModifier = Modifier.weight(weight = 1f, fill = false),
                    onCheckedChanged = { status -> checkedState.value = status },
                    checked = checkedState.value
                )()

                flatButton(
                    modifier = Modifier.padding(top = 32.dp),
                    text = stringResource(StringResources.confirm),
                    onClick = {
                        keyboardController?.hide()
                        focusManager.clearFocus(true)
                        paymentCallback.invoke(
                            SdkPaymentContractArgs(
                                paymentInstrumentArgs = PaymentInstrumentArgs(
                                    serviceKey = serviceKey.value,
                                    orderId = orderId.value,
                                    amount = amount.value.toDoubleOrNull() ?: 0.0,
                                    description = description.value,
                                    phoneNumber = phoneNumber.value,
                                ),
                                showPaymentResult = checkedState.value,
                            )
                        )
                    }
                )

                // Follows the same keyboard and focus cleanup as confirm. Only the phone number
                // field is sent; service key, order id, amount, description and the switch play no
                // part in this request.
                flatButton(
                    modifier = Modifier.padding(top = 18.dp),
                    text = stringResource(StringResources.goToCards),
                    onClick = {
                        keyboardController?.hide()
                        focusManager.clearFocus(true)
                        cardsCallback.invoke(SdkCardsContractArgs(phoneNumber.value))
                    },
                )
            }
        }
    }
}
