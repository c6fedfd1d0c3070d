// Stand-in for Google Pay's PaymentsClient (play-services-wallet), which is not served here. It is not
// ready to pay and loadPaymentData fails, unless a test calls PaymentsClient.setTestToken(token): then it
// is ready, and loadPaymentData answers with PaymentData carrying that token, for a request whose totalPrice
// has two decimals at most. setTestToken(null) undoes it.
package com.google.android.gms.wallet;

import com.google.android.gms.tasks.Task;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentsClient {
    private static volatile String testToken;

    PaymentsClient() {
    }

    public static void setTestToken(String token) {
        testToken = token;
    }

    public static String getTestToken() {
        return testToken;
    }

    /**
     * Ignores the request, unlike Google Pay, which checks its allowed payment methods.
     */
    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return new Task<>(testToken != null, null);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        String token = testToken;
        if (token == null) {
            return new Task<>(null, new IllegalStateException("Google Pay is not available"));
        }
        try {
            // As Google Pay does, a total price is refused unless it is digits with two decimals at most.
            String totalPrice = new JSONObject(request.toJson()).getJSONObject("transactionInfo").getString("totalPrice");
            if (!totalPrice.matches("[0-9]+(\\.[0-9][0-9])?")) {
                return new Task<>(null, new IllegalArgumentException("Invalid totalPrice: " + totalPrice));
            }
            JSONObject tokenizationData = new JSONObject().put("type", "PAYMENT_GATEWAY").put("token", token);
            JSONObject data = new JSONObject()
                    .put("apiVersion", 2)
                    .put("apiVersionMinor", 0)
                    .put("paymentMethodData", new JSONObject().put("type", "CARD").put("tokenizationData", tokenizationData));
            return new Task<>(new PaymentData(data.toString()), null);
        } catch (JSONException e) {
            return new Task<>(null, e);
        }
    }
}
