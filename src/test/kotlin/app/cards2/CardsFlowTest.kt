package app.cards2

import android.webkit.WebView
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import resources.SdkStrings
import sdktest.SdkTestRule
import sdktest.answerThreeDs
import sdktest.findWebView
import ua.bridera.sdk.data.contracts.SdkCardsContract
import ua.bridera.sdk.data.model.arguments.SdkCardsContractArgs
import ua.bridera.sdk.presentation.SdkUserCardsActivity

@RunWith(AndroidJUnit4::class)
class CardsFlowTest {
    /**
     * Order 0 makes SdkTestRule wrap the compose rule, so it is set up first and torn down last.
     */
    @get:Rule(order = 0)
    val sdk = SdkTestRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * A random seven-digit suffix makes it unlikely that two tests see each other's stored cards.
     */
    private val phone = "+38067" + (1000000..9999999).random()
    private lateinit var scenario: ActivityScenario<SdkUserCardsActivity>

    /**
     * Every test calls launch, so scenario is set by the time this runs.
     */
    @After
    fun close() = scenario.close()

    @Test
    fun storedCardsAreListedAndNoneShowsTheEmptyState() {
        sdk.backend.addStoredCard(phone, "4242424242424242", "1230")
        sdk.backend.addStoredCard(phone, "5555555555554444", "1130")
        launch(phone)
        waitFor("•••• 4242")
        waitFor("•••• 4444")
        scenario.close()

        launch("+38067" + (1000000..9999999).random())
        // The empty list shows the add-card text twice, and waiting for exactly two marks it as
        // loaded.
        compose.waitUntil(10_000) { compose.onAllNodesWithText(str(SdkStrings.addCard)).fetchSemanticsNodes().size == 2 }
        assertTrue(compose.onAllNodesWithText("••••", substring = true).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun goodCardWithTheRightCodeIsAddedAndListed() {
        enterCard("4242424242424242")
        saveAndConfirm()
        assertAdded()
    }

    @Test
    fun wrongPanShowsCheckCardPanAndSaveStaysOff() {
        // One digit off a valid number, so it fails the Luhn check.
        enterCard("4242424242424241")
        waitFor(str(SdkStrings.checkCardPan))
        compose.onNodeWithText(str(SdkStrings.save)).assertIsNotEnabled()
    }

    @Test
    fun wrongCodeShowsTheErrorAndTheNextCodeAddsTheCard() {
        enterCard("4242424242424242")
        // Each digit d becomes 9 - d, so "123456" turns into "876543" and no digit matches the
        // sent code.
        saveAndConfirm { sent -> sent.map { '0' + ('9' - it) }.joinToString("") }
        // waitForIdle lets the main looper post the toast before it is read.
        compose.waitUntil(10_000) { compose.waitForIdle(); ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The confirmation code is wrong", ShadowToast.getTextOfLatestToast())
        assertTrue(sdk.backend.cards(phone).isEmpty())

        // The code sheet must close before Save is pressed again.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(str(SdkStrings.codeHint))).fetchSemanticsNodes().isEmpty() }
        Thread.sleep(500) // Save's debouncer drops a press within 500 ms of the last one
        saveAndConfirm()
        assertAdded()
    }

    @Test
    fun cardConfirmedBy3dsIsListed() {
        // Unlike 4242, this number goes through a 3-D Secure page instead of the code sheet.
        enterCard("4111111111111111")
        compose.onNodeWithText(str(SdkStrings.save)).performClick()
        var webView: WebView? = null
        compose.waitUntil(10_000) {
            // The WebView is looked up on the main thread, and the wait ends once it has loaded a
            // URL.
            scenario.onActivity { webView = it.window.decorView.findWebView() }
            webView?.let { shadowOf(it).lastLoadedUrl } != null
        }
        assertTrue(shadowOf(webView).lastLoadedUrl.startsWith(sdk.backend.baseUrl + "/3ds/"))
        // Runs inside onActivity, on the main thread the WebView belongs to.
        scenario.onActivity { sdk.backend.answerThreeDs(webView!!, confirm = true) }
        waitFor("•••• 1111")
        assertEquals(listOf("4111111111111111"), sdk.backend.cards(phone).map { it.pan })
    }

    @Test
    fun swipedCardIsDeletedAfterTheConfirmation() {
        sdk.backend.addStoredCard(phone, "4242424242424242", "1230")
        launch(phone)
        waitFor("•••• 4242")
        // Swiping left reveals Delete, and a sheet then asks for confirmation.
        compose.onNodeWithText("•••• 4242").performTouchInput { swipeLeft() }
        compose.onNodeWithText(str(SdkStrings.delete)).performClick()
        compose.onNodeWithText(str(SdkStrings.yesDelete)).performClick()
        waitFor(str(SdkStrings.cardDeleted))
        compose.waitUntil(10_000) { compose.onAllNodesWithText("•••• 4242").fetchSemanticsNodes().isEmpty() }
        assertTrue(sdk.backend.cards(phone).isEmpty())
    }

    /** Opens the flow for [phone] with the contract's intent, as a host's launch would. */
    private fun launch(phone: String) {
        val args = SdkCardsContractArgs(phone, "https://merchant.example/notify")
        scenario = ActivityScenario.launch(SdkCardsContract().createIntent(ApplicationProvider.getApplicationContext(), args))
    }

    /** From an empty list, opens the add-card screen and types [pan], a future expiry and a CVV. */
    private fun enterCard(pan: String) {
        launch(phone)
        compose.waitUntil(10_000) { compose.onAllNodesWithText(str(SdkStrings.addCard)).fetchSemanticsNodes().size == 2 }
        compose.onAllNodesWithText(str(SdkStrings.addCard)).onLast().performClick()
        waitFor(str(SdkStrings.cardAdding))
        // The text fields come in screen order: card number, expiry, CVV.
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput(pan)
        fields[1].performTextInput("1230")
        fields[2].performTextInput("123")
    }

    /** Presses Save and confirms the code sheet with [code], made from the code the stand-in sent. */
    private fun saveAndConfirm(code: (sent: String) -> String = { it }) {
        compose.onNodeWithText(str(SdkStrings.save)).performClick()
        waitFor(str(SdkStrings.codeHint))
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput(code(sdk.backend.otp(phone)!!))
        compose.onNodeWithText(str(SdkStrings.confirm)).performClick()
    }

    /** "Card added", and card 4242 in the list and in the stand-in's cards for the phone. */
    private fun assertAdded() {
        waitFor(str(SdkStrings.cardAdded))
        waitFor("•••• 4242")
        assertEquals(listOf("4242424242424242"), sdk.backend.cards(phone).map { it.pan })
    }

    /**
     * Waits up to ten seconds and fails the test if the text never appears.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * getString suspends, so it runs under runBlocking, and the Lazy is read here.
     */
    private fun str(res: Lazy<StringResource>) = runBlocking { getString(res.value) }
}
