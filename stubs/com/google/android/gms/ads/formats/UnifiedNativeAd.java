/*
 * Stand-in for Google Mobile Ads' UnifiedNativeAd (only used as a field type). No ad service is
 * reached.
 */
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
}
