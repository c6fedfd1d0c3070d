/*
 * Checks, under Robolectric, that every string key of SdkStrings resolves through Compose
 * resources to the expected English text, and that each key also has a lazy field of the same
 * name. Reflection finds the keys as static methods returning StringResource. Each one is invoked
 * and read with getString, and the whole key-to-text map is compared with texts in a single
 * assertion. A missing, extra or changed key therefore fails that one assertion.
 */
package resources

import java.lang.reflect.Modifier
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sdktest.SdkTestRule

@RunWith(RobolectricTestRunner::class)
class SdkStringsTest {
    /**
     * init = false limits the rule to RobolectricHost.prepare (which also sets up the Compose
     * resources provider) and stopping Koin. The SDK is never initialised, because reading strings
     * does not need it.
     */
    @get:Rule
    val sdk = SdkTestRule(init = false)

    /**
     * Each expected text keeps %1$s unformatted, because getString is called below with no format
     * arguments.
     */
    private val texts = mapOf(
        "action_home" to "Return to home page", "add_card" to "Add card",
        "another_bank_card_new" to "Pay with a new card", "another_payment_type" to "Another payment type",
        "card_added" to "Card added", "card_adding" to "Adding a card", "card_deleted" to "Card deleted",
        "check_card_pan" to "Check the card number", "check_cvv" to "Check the CVV",
        "check_expire" to "Check the expiry date", "collapse" to "Collapse",
        "commission_formated" to "Commission fee: %1\$s UAH", "confirmation" to "Confirmation",
        "confirm" to "Confirm", "credit_card_number_input_hint" to "Enter the card number",
        "cvv_code" to "CVV/CVC code",
        "cvv_dialog_message_simple" to "The CVV is the 3-digit security code on the back of your card.",
        "cvv_dialog_title" to "What is the CVV?", "cvv_enter_code" to "Enter the CVV code",
        "delete_card" to "Delete the card?", "delete" to "Delete", "expire_hint" to "MM / YY",
        "go_to_cards" to "Go to cards", "got_it" to "Got it", "instrument_alias_fishka" to "Fishka",
        "instrument_alias_kyivstar" to "Kyivstar", "instrument_alias_lifecell" to "lifecell",
        "instrument_alias_vodafon" to "Vodafone", "instruments_error_title" to "Payment methods could not be loaded",
        "insufficient_funds" to "Insufficient funds", "my_cards" to "My cards", "no" to "No",
        "order_details" to "Order details", "order_number" to "Order number",
        "payment_confirmation" to "Payment confirmation", "payment_state_accepted" to "Payment accepted",
        "payment_state_declined" to "Payment declined", "payment_state_in_process" to "Payment in process",
        "phone_number" to "Phone number", "receipt_download_failed" to "Could not download the receipt",
        "receipt_download_succeed" to "Receipt downloaded", "receipt" to "Receipt", "save" to "Save",
        "show_details" to "Show details", "sms_sent" to "SMS sent", "total_amount_formatted" to "Pay %1\$s UAH",
        "unhandled_error" to "An unexpected error occurred. Please try again.",
        "upi_mobile" to "Mobile payment through UPI", "user_card_save_target_card" to "Save this card for next time",
        "yes_delete" to "Yes, delete", "code_hint" to "Enter the code from the SMS",
        "instrument_alias_card" to "Bank card", "payment_state_progress" to "Payment in progress"
    )

    /** Each key of SdkStrings reads its own record of strings.commonMain.cvr at its offset and length, and has its lazy holder. */
    @Test
    fun everyKeyReadsItsOwnText() = runBlocking {
        // invoke(null) below works only because the filter keeps static methods alone.
        val factories = SdkStrings::class.java.methods
            .filter { Modifier.isStatic(it.modifiers) && it.returnType == StringResource::class.java }
        // associate keeps the last entry when two keys are equal, so a duplicate would show up as
        // a missing key in the comparison.
        val read = factories
            .map { it.invoke(null) as StringResource }
            .associate { it.key to getString(it) }
        // Map equality ignores order but compares every key and every value.
        assertEquals(texts, read)
        // Only public fields typed kotlin.Lazy count as holders, and they must match the factory
        // names exactly, both ways.
        val holders = SdkStrings::class.java.fields.filter { it.type == Lazy::class.java }
        assertEquals(factories.map { it.name }.toSet(), holders.map { it.name }.toSet())
    }
}
