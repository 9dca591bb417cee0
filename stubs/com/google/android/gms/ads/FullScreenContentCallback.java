/*
 * Stand-in for Google Mobile Ads' FullScreenContentCallback. No ad service is reached.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
