/*
 * Pays an order by card with the result screen on, opens its receipt, and checks the shown text
 * and the PDF download. openReceipt brings each test to the receipt and returns the payment the
 * backend recorded. That payment's transactionId appears in the receipt text and also names the
 * PDF file. download grants the storage permission, clears earlier toasts and presses the icon,
 * and each test then waits for a toast to tell success from failure. The failure tests break the
 * download either at the backend, by removing the payment, or on the device, by leaving a
 * directory where the file should go.
 */
package receipt

import android.Manifest
import android.app.Application
import android.os.Environment
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import resources.SdkStrings
import sdktest.SdkTestRule
import sdktest.launchPayment
import sdktest.payNewCard
import sdktest.text
import stubs.backend.Payment
import ua.bridera.sdk.data.model.arguments.SdkPaymentContractArgs
import ua.bridera.sdk.presentation.SdkPaymentActivity
import ua.bridera.sdk.presentation.instruments.PaymentInstrumentArgs

/** E11, E12: the receipt of a paid order, viewed as HTML and downloaded as PDF. */
@RunWith(AndroidJUnit4::class)
class ReceiptTest {
    @get:Rule(order = 0) val sdk = SdkTestRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    private val orderId = "receipt-" + UUID.randomUUID()
    private lateinit var scenario: ActivityScenario<SdkPaymentActivity>

    @After
    fun close() = scenario.close()

    @Test
    fun receiptShowsThePaymentsText() {
        val payment = openReceipt()
        compose.onNode(receiptText(payment)).assertExists()
    }

    @Test
    fun pdfLandsInDownloadsWithTheSuccessToast() {
        val payment = openReceipt()
        download()

        // runOnIdle reads the toast on the main thread once the UI is idle. The loop waits for any
        // toast shown since download reset them.
        compose.waitUntil(15_000) { compose.runOnIdle { ShadowToast.getTextOfLatestToast() } != null }
        assertEquals(text(SdkStrings.receiptDownloadSucceed.value), ShadowToast.getTextOfLatestToast())
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The file is EasyPay_id plus the transaction id, in the app's external Downloads
        // directory.
        val pdf = File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "EasyPay_id${payment.transactionId}.pdf")
        // A PDF file starts with "%PDF", so the first four bytes show that a real PDF was saved.
        assertEquals("%PDF", pdf.readBytes().copyOf(4).decodeToString())
    }

    @Test
    fun receiptMissingAtTheStandInShowsTheFailureToast() {
        val payment = openReceipt()
        // With the payment gone from the backend, the receipt download request fails there.
        sdk.backend.paymentsById.remove(payment.transactionId)
        download()

        compose.waitUntil(15_000) { compose.runOnIdle { ShadowToast.getTextOfLatestToast() } != null }
        assertEquals(text(SdkStrings.receiptDownloadFailed.value), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun pdfThatCannotBeSavedShowsTheFailureToast() {
        val payment = openReceipt()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // A directory at the file's path means the PDF cannot be written there.
        File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "EasyPay_id${payment.transactionId}.pdf").mkdirs()
        download()

        compose.waitUntil(15_000) { compose.runOnIdle { ShadowToast.getTextOfLatestToast() } != null }
        assertEquals(text(SdkStrings.receiptDownloadFailed.value), ShadowToast.getTextOfLatestToast())
    }

    /** Pays an order with a card paid at once, opens the receipt from the result screen; gives the stand-in's payment. */
    private fun openReceipt(): Payment {
        val args = SdkPaymentContractArgs(PaymentInstrumentArgs("receipt-shop", orderId, 100.0, "Receipt order"), true)
        scenario = launchPayment(args)
        compose.payNewCard("4242424242424242")
        val receipt = text(SdkStrings.receipt.value)
        compose.waitUntil(15_000) { compose.onAllNodesWithText(receipt).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(receipt).performClick()
        val payment = sdk.backend.payments().single { it.orderId == orderId }
        // Waits for the receipt content itself, not only for the screen, before returning.
        compose.waitUntil(15_000) { compose.onAllNodes(receiptText(payment)).fetchSemanticsNodes().isNotEmpty() }
        return payment
    }

    /** Grants the storage permission as the host would, then presses the download icon. */
    private fun download() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Reset, so the waits that follow see only the toast from this download.
        ShadowToast.reset()
        compose.onNodeWithContentDescription("Back button").performClick()
    }

    /**
     * Matches a node whose text holds both the transaction id and the order id.
     */
    private fun receiptText(payment: Payment) =
        hasText(payment.transactionId.toString(), substring = true) and hasText(orderId, substring = true)
}
