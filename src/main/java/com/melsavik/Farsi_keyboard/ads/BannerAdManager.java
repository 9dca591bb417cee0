/*
 * Loads one adaptive banner into a LinearLayout supplied by the caller. loadAdaptiveBanner checks
 * two ad flags from MyPrefHelper, replaces whatever the container held with a new AdView sized to
 * the screen width, and lets the ad listener show or hide the container as loading succeeds or
 * fails.
 */
package com.melsavik.Farsi_keyboard.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.melsavik.Farsi_keyboard.R;

/**
 * Puts an anchored adaptive banner into a screen's ad container. The container is hidden when
 * banners are off or the banner fails to load, and shown when one loads.
 */
public class BannerAdManager {
    private final Activity activity;

    public BannerAdManager(Activity activity) {
        this.activity = activity;
    }

    public void loadAdaptiveBanner(LinearLayout container) {
        if (container == null) return;
        MyPrefHelper prefHelper = MyPrefHelper.getPrefIns(activity);
        // Both flags must be on; if either is off, the container is hidden and no AdView is made.
        if (!prefHelper.getIsShowAd() || !prefHelper.getIsBannerAd()) {
            container.setVisibility(View.GONE);
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdUnitId(activity.getString(R.string.admob_ad_ban_add));
        adView.setAdSize(getAdSize());
        // Clearing first means that calling again replaces the banner instead of stacking a second
        // one.
        container.removeAllViews();
        container.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                container.setVisibility(View.GONE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** The banner spans the screen width, in dp. */
    private AdSize getAdSize() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Pixels divided by density give dp: 1080 px at density 2.75 is 392 dp after truncation.
        int adWidth = (int) (metrics.widthPixels / metrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }
}
