// Stand-in for Google Play services' ResolvableApiException (play-services-base), which is not served
// here: a failure that a shown intent could resolve. The wallet stand-in never raises it.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

/**
 * Extends Exception directly, unlike the real class, which extends ApiException.
 */
public class ResolvableApiException extends Exception {
    private final PendingIntent resolution;

    public ResolvableApiException(PendingIntent resolution) {
        this.resolution = resolution;
    }

    public PendingIntent getResolution() {
        return resolution;
    }
}
