/*
 * Stand-in for Google Mobile Ads' AdSize. No ad service is reached; an anchored adaptive banner is
 * the given width by a standard banner height (50 dp, 90 dp from 728 dp wide).
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, width >= 728 ? 90 : 50);
    }
}
