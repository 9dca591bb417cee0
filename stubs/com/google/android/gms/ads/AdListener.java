/*
 * Stand-in for Google Mobile Ads' AdListener. No ad service is reached.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
