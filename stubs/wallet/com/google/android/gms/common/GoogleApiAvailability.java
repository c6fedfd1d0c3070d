// Stand-in for Google Play services' GoogleApiAvailability (play-services-base), which is not served here:
// Play services count as missing (1) unless a test has made the wallet stand-in ready (0).
package com.google.android.gms.common;

import android.content.Context;
import com.google.android.gms.wallet.PaymentsClient;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores the context, unlike Play services, which checks the services installed on the
     * device.
     */
    public int isGooglePlayServicesAvailable(Context context) {
        return PaymentsClient.getTestToken() != null ? 0 : 1;
    }
}
