/*
 * Drives SdkPaymentActivity through Compose semantics, the way a user would, and checks both the
 * screen and what the backend recorded. SdkTestRule runs first (order 0), so the SDK is set up
 * before the empty compose rule attaches to the activity that launch opens. Tests act only through
 * the private helpers, and those wait for nodes to appear instead of assuming the UI is already
 * composed. Screen texts come from the SDK's string resources through text(), so assertions follow
 * those resources rather than literal strings. The scenario is closed after each test.
 */
package app.payment.instrument

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.SemanticsMatcher
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.net.URL
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit.SECONDS
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast
import resources.SdkStrings
import sdktest.SdkTestRule
import sdktest.expiry
import sdktest.jsonServer
import sdktest.launchPayment
import sdktest.resultOf
import ua.bridera.sdk.data.model.arguments.SdkPaymentContractArgs
import ua.bridera.sdk.presentation.SdkPaymentActivity
import ua.bridera.sdk.presentation.instruments.PaymentInstrumentArgs

/** The payment flow (E1-E4, E9, E10, E13, H4, I3) from SdkPaymentActivity, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class PaymentFlowTest {
    @get:Rule(order = 0)
    val sdk = SdkTestRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * JUnit builds a new instance per test, so each test gets its own random phone and order id.
     */
    private val phone = "38050" + (1000000..9999999).random()
    private val orderId = UUID.randomUUID().toString()
    /**
     * Every test calls launch before close runs, and close reads this.
     */
    private lateinit var scenario: ActivityScenario<SdkPaymentActivity>

    @After
    fun close() = scenario.close()

    @Test
    fun orderShowsAmountCommissionAndDetails() {
        launch()
        // A commission of 1.80 on 120.00 gives the 121.80 total that the stored-card test taps.
        show(text(SdkStrings.commissionFormated, "1.80"))
        compose.onNode(hasText("120.00")).assertExists()
        sdk.backend.order(orderId)!!.run {
            assertEquals(listOf("service-1", 120.0, "Coffee beans", mapOf("Item" to "1 kg"), phone),
                listOf(serviceKey, amount, description, additionalItems, this.phone))
        }
        click(text(SdkStrings.showDetails))
        show(orderId)
        show(text(SdkStrings.orderNumber))
        // The 12-digit phone is shown as +380, two digits, then groups of 3, 2 and 2. For example,
        // 380501234567 appears as "+380 50 123 45 67".
        show("+380 ${phone.substring(3, 5)} ${phone.substring(5, 8)} ${phone.substring(8, 10)} ${phone.substring(10)}")
        show("Coffee beans")
        click(text(SdkStrings.collapse))
        gone(orderId)
    }

    @Test
    fun newCardChecksPanThenPaysAndIsSaved() {
        launch()
        // This number differs from the accepted 4242424242424242 only in its last digit. Moving
        // focus to the expiry field triggers the check message and hides the pay button.
        field(text(SdkStrings.creditCardNumberInputHint)).performTextInput("4242424242424241")
        field(text(SdkStrings.expireHint)).performClick()
        show(text(SdkStrings.checkCardPan))
        compose.onNode(payButton).assertDoesNotExist()
        // The field shows the number grouped by fours, so it is matched in that form before
        // clearing.
        field("4242 4242 4242 4241").performTextClearance()
        payNewCard("4242424242424242", save = true)
        // The saved card appears at the backend after the payment, so the test waits on the
        // backend's list, not on the UI.
        until { sdk.backend.cards(phone).isNotEmpty() }
        val payment = sdk.backend.payments().single { it.orderId == orderId }
        assertEquals(listOf("Card", "4242424242424242", expiry, true), listOf(payment.instrument, payment.pan, payment.expire, payment.saveCard))
    }

    @Test
    fun numberTypedDuringAnEarlierIssuerLookupIsKept() {
        // The cabinet's issuer lookup, passed on to the stand-in; the lookup for the first six digits waits for release.
        val release = CountDownLatch(1)
        val answered = CountDownLatch(1)
        val cabinet = jsonServer { exchange ->
            val first = exchange.requestURI.query == "pan=424242"
            if (first) release.await(10, SECONDS)
            (200 to URL(sdk.backend.baseUrl + exchange.requestURI).readText()).also { if (first) answered.countDown() }
        }
        System.setProperty("easypay.cabinetUrl", "http://127.0.0.1:${cabinet.address.port}")
        try {
            launch()
            field(text(SdkStrings.creditCardNumberInputHint)).performTextInput("424242")
            // After six digits the field reads "4242 42". Typing the rest completes the number
            // while the first lookup is still held.
            field("4242 42").performTextInput("4242424242")
            // The logo comes from a later lookup, while the held one is still waiting.
            find(hasContentDescription("Bank logo"))
            release.countDown()
            assertTrue(answered.await(10, SECONDS))
            // Once released, the stale reply for 424242 must not overwrite the full number typed
            // in the meantime.
            Thread.sleep(1000) // time for the held reply to reach the screen's state
            show("4242 4242 4242 4242")
        } finally {
            release.countDown()
            cabinet.stop(0)
            System.setProperty("easypay.cabinetUrl", sdk.backend.baseUrl)
        }
    }

    @Test
    fun storedCardPaysWithCvvFromSheet() {
        sdk.backend.addStoredCard(phone, "4242424242424242", expiry)
        launch()
        // Tapping the total opens the CVV sheet for the stored card, which asks only for the CVV.
        click(text(SdkStrings.totalAmountFormatted, "121.80"))
        show(text(SdkStrings.cvvEnterCode))
        field(text(SdkStrings.cvvCode)).performTextInput("123")
        click(text(SdkStrings.confirm))
        show(text(SdkStrings.paymentStateAccepted))
        val payment = sdk.backend.payments().single { it.orderId == orderId }
        assertEquals(listOf("StoredCard", expiry, "Accepted"), listOf(payment.instrument, payment.expire, payment.state))
    }

    @Test
    fun anotherInstrumentSheetSelectsNewCard() {
        sdk.backend.addStoredCard(phone, "5555555555554444", expiry)
        launch()
        // The stored card is shown by its last four digits and is preselected, so the new-card
        // field is absent.
        show("4444", substring = true)
        gone(text(SdkStrings.creditCardNumberInputHint))
        click(text(SdkStrings.anotherPaymentType))
        click(text(SdkStrings.instrumentAliasCard))
        show(text(SdkStrings.creditCardNumberInputHint))
    }

    @Test
    fun resultScreenShowsAcceptedWithReceiptAndDeclinedWithout() {
        launch()
        payNewCard("4242424242424242")
        show(text(SdkStrings.paymentStateAccepted))
        show(text(SdkStrings.receipt))
        click(text(SdkStrings.actionHome))
        // resultOf reads the result the activity returned after the home action.
        assertEquals("Accepted", compose.resultOf(scenario).paymentResult!!.paymentState)

        launch(orderId = UUID.randomUUID().toString())
        // The backend declines this number. The second launch uses a new order id and closes the
        // first scenario.
        payNewCard("4242424242424192")
        show(text(SdkStrings.paymentStateDeclined))
        gone(text(SdkStrings.receipt))
        click(text(SdkStrings.actionHome))
        assertEquals("Declined", compose.resultOf(scenario).paymentResult!!.paymentState)
    }

    @Test
    fun withoutResultScreenTheResultReturnsAtOnce() {
        launch(showPaymentResult = false)
        payNewCard("4242424242424242")
        val result = compose.resultOf(scenario)
        assertTrue(result.succeed)
        // Amount and commission come back in the result as plain numbers, matching the values the
        // first test sees on screen.
        assertEquals(listOf("Accepted", 120.0, 1.8), result.paymentResult!!.run { listOf(paymentState, amount, commission) })
    }

    @Test
    fun cvvHelpSheetOpensAndClosesWithGotIt() {
        launch()
        // find returns the matcher only once a node matches, so onNode targets a node known to
        // exist.
        compose.onNode(find(hasContentDescription("cvvInfoDialog"))).performClick()
        show(text(SdkStrings.cvvDialogTitle))
        click(text(SdkStrings.gotIt))
        gone(text(SdkStrings.cvvDialogTitle))
    }

    @Test
    fun refusedOrderShowsTheToastAndReturnsTheErrorCode() {
        // The backend refuses this amount as INVALID_ORDER. The activity shows a toast and returns
        // at once, with neither succeed nor isCanceled set.
        launch(amount = 0.10)
        val result = compose.resultOf(scenario)
        assertEquals("The order is not valid", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(false, false, "INVALID_ORDER", "The order is not valid"), result.run { listOf(succeed, isCanceled, code, message) })
    }

    /** Opens the payment flow as a host does, with the contract's intent. */
    private fun launch(showPaymentResult: Boolean = true, orderId: String = this.orderId, amount: Double = 120.0) {
        val args = PaymentInstrumentArgs("service-1", orderId, amount, "Coffee beans", mapOf("Item" to "1 kg"), phone)
        // A second launch within one test first closes the earlier activity, so only one scenario
        // is alive and close() closes the latest.
        if (::scenario.isInitialized) scenario.close()
        scenario = launchPayment(SdkPaymentContractArgs(args, showPaymentResult))
    }

    private fun payNewCard(pan: String, save: Boolean = false) {
        field(text(SdkStrings.creditCardNumberInputHint)).performTextInput(pan)
        find(hasContentDescription("Bank logo"))
        field(text(SdkStrings.expireHint)).performTextInput(expiry)
        field("CVV").performTextInput("123")
        // onNode needs exactly one match, so the save switch must be the only toggleable node on
        // the form.
        if (save) compose.onNode(isToggleable()).performClick()
        compose.onNode(find(payButton)).performClick()
    }

    /** The pay button, found by its title's words before the amount. */
    private val payButton by lazy { hasClickAction() and hasText(text(SdkStrings.totalAmountFormatted, "\u0000").substringBefore("\u0000"), true) }

    /**
     * Matching text fields by text covers both the hint shown while empty and the formatted value
     * after typing.
     */
    private fun field(text: String) = compose.onNode(find(hasSetTextAction() and hasText(text)))

    /** Waits for [condition], letting the main looper run the SDK's posted work meanwhile. */
    private fun until(condition: () -> Boolean) = compose.waitUntil(10_000) { compose.waitForIdle(); condition() }

    private fun find(matcher: SemanticsMatcher) = matcher.also { until { compose.onAllNodes(it).fetchSemanticsNodes().isNotEmpty() } }

    private fun show(text: String, substring: Boolean = false) = find(hasText(text, substring))

    private fun click(text: String) = compose.onNode(show(text)).performClick()

    /**
     * The counterpart of find: waits until no node carries the text.
     */
    private fun gone(text: String) = until { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty() }

    /**
     * getString suspends, so runBlocking resolves the resource with its format arguments here.
     */
    private fun text(res: Lazy<StringResource>, vararg args: Any) = runBlocking { getString(res.value, *args) }
}
