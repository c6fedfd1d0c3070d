package gpay

import android.content.Context
import app.payment.MessageLog
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.wallet.PaymentsClient
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.cancellation.CancellationException

/**
 * Wraps the Play services status check and the async readiness task into one suspending call that
 * returns false instead of throwing, except when the caller is cancelled.
 */
class GooglePayChecker(private val client: PaymentsClient, private val context: Context) {

    /**
     * Determine the viewer's ability to pay with a payment method supported by your app.
     *
     * @return Boolean indicating the viewer's ability to pay.
     */
    suspend fun isGooglePayAvailable(): Boolean {
        MessageLog.log("GPay: isGooglePayAvailable called")
        return try {
            val apiAvailability = GoogleApiAvailability.getInstance()
            val availabilityStatus =
                apiAvailability.isGooglePlayServicesAvailable(context)

            // Play services status codes 8, 9 and 17 mean Google Pay cannot be used
            if (availabilityStatus == 8 ||
                availabilityStatus == 9 ||
                availabilityStatus == 17
            ) {
                MessageLog.log("GPay: isGooglePayAvailable FALSE")
                return false
            }

            MessageLog.log("GPay: suspendCancellableCoroutine started")
            // Suspends until ReadyToPayListener resumes the continuation once with the task's
            // result.
            suspendCancellableCoroutine<Boolean> { cont ->
                client
                    .isReadyToPay(GooglePayRequests.createIsReadyToPayRequest())
                    .addOnCompleteListener(ReadyToPayListener(cont))
            }
        } catch (e: CancellationException) {
            // A cancelled caller gets the cancellation, not a false answer.
            throw e
        } catch (e: Exception) {
            MessageLog.log("GPay: exception catch\n${e.stackTraceToString()}")
            false
        }
    }
}
