/*
 * Builds the Google Pay API JSON objects as org.json trees. createIsReadyToPayRequest embeds one
 * card method from createCardPaymentMethod. createTokenizedPaymentMethod takes a fresh copy of
 * that card method and adds a payment gateway tokenization block. extractToken reads the token
 * back out of a completed PaymentData.
 */
package gpay

import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object GooglePayRequests {
    /**
     * Creates a [IsReadyToPayRequest] to determine if the Google Pay API can be used to complete a
     * transaction with the allowed payment methods in this app.
     *
     * @return is ready to pay request.
     */
    fun createIsReadyToPayRequest(): IsReadyToPayRequest {
        // The request is API version 2.0 and lists the card method without a tokenization
        // specification.
        val json = try {
            JSONObject()
                .put("apiVersion", 2)
                .put("apiVersionMinor", 0)
                .apply {
                    put(
                        "allowedPaymentMethods",
                        JSONArray().put(createCardPaymentMethod()),
                    )
                }
        } catch (e: JSONException) {
            // If building the JSON fails, the request is parsed from an empty object instead.
            JSONObject()
        }
        return IsReadyToPayRequest.fromJson(json.toString())
    }

    /**
     * Null data gives null. Otherwise the path paymentMethodData.tokenizationData.token must
     * exist, or org.json throws JSONException.
     */
    internal fun extractToken(data: PaymentData?): String? {
        return if (data == null) {
            null
        } else {
            JSONObject(data.toJson())
                .getJSONObject("paymentMethodData")
                .getJSONObject("tokenizationData")
                .getString("token")
        }
    }

    /**
     * Card payment method
     *
     * @return json object
     */
    fun createCardPaymentMethod(): JSONObject =
        JSONObject().apply {
            put("type", "CARD")
            put(
                "parameters",
                JSONObject()
                    .put("allowedAuthMethods", JSONArray().put("PAN_ONLY").put("CRYPTOGRAM_3DS"))
                    .put("allowedCardNetworks", JSONArray().put("MASTERCARD").put("VISA")),
            )
        }

    // GatewayTokenizationParameters
    fun createTokenizedPaymentMethod(): JSONObject =
        createCardPaymentMethod().apply {
            // createCardPaymentMethod returns a new object on each call, so adding this key never
            // changes a card method used elsewhere.
            put(
                "tokenizationSpecification",
                JSONObject()
                    .put("type", "PAYMENT_GATEWAY")
                    .put("parameters", JSONObject().put("gateway", "easypay").put("gatewayMerchantId", "easypay")),
            )
        }
}
