/*
 * Host stand-in for play-services-ads' public API (not served here): the error a failed ad load
 * reports. Every load fails here with ERROR_CODE_NO_FILL (a request that got no ad), which the app
 * handles as "no ad to show".
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
