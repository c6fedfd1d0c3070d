/*
 * Drives HostExampleActivity under Robolectric by typing into its fields, pressing its buttons and
 * inspecting the intent it starts for a result. The intent's "args" extra is decoded as JSON to
 * confirm that the typed values reached the contract args. The intent is then launched on its own
 * to reach the SDK screen. For payment, the canceled result is handed back to the host through
 * receiveResult, so the host's result text can be checked. The rule is made with init = false, and
 * the compose rule attaches to whichever activity is running.
 */
package example

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sdktest.SdkTestRule
import ua.bridera.sdk.data.contracts.SdkPaymentContract
import ua.bridera.sdk.data.model.arguments.SdkCardsContractArgs
import ua.bridera.sdk.data.model.arguments.SdkPaymentContractArgs
import ua.bridera.sdk.presentation.SdkPaymentActivity
import ua.bridera.sdk.presentation.SdkUserCardsActivity
import ua.bridera.sdk.presentation.instruments.PaymentInstrumentArgs

/** H2, H3, H5: the host example starts either flow with what was typed and shows the result it gets back. */
@RunWith(RobolectricTestRunner::class)
class HostExampleTest {
    @get:Rule(order = 0) val sdk = SdkTestRule(init = false)
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    /**
     * One controller per test instance, destroyed after each test.
     */
    private val controller = Robolectric.buildActivity(HostExampleActivity::class.java)

    @After
    fun close() {
        controller.destroy()
    }

    /**
     * Fields are found by their prefilled text, so current must be part of the value the host
     * shows before typing.
     */
    private fun type(current: String, value: String) =
        compose.onNode(hasText(current, substring = true) and hasSetTextAction()).performTextReplacement(value)

    @Test
    fun typedValuesLaunchPaymentAndBackReturnsCanceled() {
        val host = controller.setup().get()
        type("MERCHANT-TEST", "shop")
        type("androidSdkTestOrderId", "order-h5")
        type("1.0", "25.5")
        compose.onNode(hasText("description") and hasSetTextAction()).performTextReplacement("Coffee beans")
        type("test-token-card", "380501112233")
        compose.onNodeWithText("Confirm").performClick()

        // Robolectric records activities started for a result instead of running them. This is the
        // intent that Confirm started.
        val launched = shadowOf(host).nextStartedActivityForResult.intent
        assertEquals(SdkPaymentActivity::class.java.name, launched.component?.className)
        val args = Json.decodeFromString<SdkPaymentContractArgs>(launched.getStringExtra("args")!!)
        // phoneNumber is named because the args between it and description keep their defaults.
        // The trailing false is showPaymentResult.
        assertEquals(SdkPaymentContractArgs(PaymentInstrumentArgs("shop", "order-h5", 25.5,
            "Coffee beans", phoneNumber = "380501112233"), false), args)

        ActivityScenario.launchActivityForResult<ComponentActivity>(launched).use { scenario ->
            compose.waitUntil(10_000) { sdk.backend.order("order-h5") != null }
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            assertEquals(Activity.RESULT_CANCELED, scenario.result.resultCode)
            // Feeding the result back makes the host parse it through its contract and show it.
            shadowOf(host).receiveResult(launched, scenario.result.resultCode, scenario.result.resultData)
        }
        compose.onNodeWithText("SDK Result: succeed: false, isCanceled: true", substring = true).assertExists()
        // An OK result with an empty intent holds nothing to parse, so the contract returns
        // PARSE_RESULT_EXCEPTION, and that result is not a cancel.
        val unreadable = SdkPaymentContract().parseResult(Activity.RESULT_OK, Intent())
        assertEquals("PARSE_RESULT_EXCEPTION" to false, unreadable.code to unreadable.isCanceled)
    }

    @Test
    fun cardsButtonOpensTheCardsList() {
        val host = controller.setup().get()
        type("test-token-card", "380501112244")
        compose.onNodeWithText("Go to cards").performClick()

        val launched = shadowOf(host).nextStartedActivityForResult.intent
        assertEquals(SdkUserCardsActivity::class.java.name, launched.component?.className)
        assertEquals(SdkCardsContractArgs("380501112244"), Json.decodeFromString<SdkCardsContractArgs>(launched.getStringExtra("args")!!))
        // Launching the intent directly shows that the cards screen opens from it, with its title.
        ActivityScenario.launch<ComponentActivity>(launched).use {
            compose.onNodeWithText("My cards").assertExists()
        }
    }
}
