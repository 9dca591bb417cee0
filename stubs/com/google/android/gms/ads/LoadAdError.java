/*
 * Stand-in for Google Mobile Ads' LoadAdError. No ad service is reached; every load ends in a
 * "no fill" error.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
