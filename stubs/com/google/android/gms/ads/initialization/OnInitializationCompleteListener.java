/*
 * Stand-in for Google Mobile Ads' OnInitializationCompleteListener. No ad service is reached.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
