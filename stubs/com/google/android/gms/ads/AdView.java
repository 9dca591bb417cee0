/*
 * Stand-in for Google Mobile Ads' banner AdView. No ad server is reached: every loadAd reports
 * "no fill" to the listener set at that time, later, on the main looper (never synchronously).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        LoadAdError noFill = new LoadAdError("No fill: no ad server is reached.");
        new Handler(Looper.getMainLooper()).post(() -> {
            // The field is read when the post runs, so the listener told is the one set at that
            // moment, not the one set at the loadAd call.
            if (adListener != null) adListener.onAdFailedToLoad(noFill);
        });
    }
}
