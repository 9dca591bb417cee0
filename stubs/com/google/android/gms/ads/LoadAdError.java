/*
 * Stand-in for Google Mobile Ads' LoadAdError. No ad service is reached; every load ends in a
 * "no fill" error (code 3).
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** The SDK's "no fill" error code. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
