/*
 * Stand-in for Google Mobile Ads' AdSize. No ad service is reached, so no banner is ever sized.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

    private AdSize() {
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Both arguments are ignored; the library works out the banner height from the width.
        return new AdSize();
    }
}
