/*
 * Keeps a single interstitial ad in a process-wide instance and decides when to show it. initAdMob
 * loads an ad for the splash, and showSplashInterstitial shows it. Later, showInterstitial counts
 * user actions in MyPrefHelper and shows an ad only past the remote action threshold and under the
 * per-launch cap, starting a background load when none is ready. show hands each ad out once and
 * starts the next load after that ad is closed.
 */
package com.melsavik.Farsi_keyboard.ads;

import android.app.Activity;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.melsavik.Farsi_keyboard.R;
import com.melsavik.Farsi_keyboard.Utils.InterstitialControllerListener;
import com.melsavik.Farsi_keyboard.Utils.InterstitialLoadListener;

/**
 * Loads one interstitial at a time and shows it when the ad settings allow. Every show call answers
 * its listener exactly once: true after a shown ad is closed, false at once when none is shown.
 */
public class MyInterstitialController {
    private static final String TAG = "MyInterstitial";

    private static MyInterstitialController instance;

    private InterstitialAd mInterstitialAd;
    /**
     * Stops a second load from starting while one is in flight; load sets it, and both of its
     * callbacks clear it.
     */
    private boolean isLoading;
    /** Interstitials shown by showInterstitial since the last setNUll (one launch). */
    private int shownCount;

    private MyInterstitialController() {
    }

    public static synchronized MyInterstitialController getInstance() {
        if (instance == null) {
            instance = new MyInterstitialController();
        }
        return instance;
    }

    /** Drops any loaded ad and the per-launch count; the splash calls this on every launch. */
    public void setNUll() {
        mInterstitialAd = null;
        isLoading = false;
        shownCount = 0;
    }

    /** Loads an interstitial; the listener hears whether one is ready. */
    public void initAdMob(Activity activity, InterstitialLoadListener listener) {
        MyPrefHelper prefHelper = MyPrefHelper.getPrefIns(activity);
        if (!prefHelper.getIsShowAd()) {
            listener.onSplashAdLoad(false);
            return;
        }
        // An ad that is already loaded is reported ready without another request.
        if (mInterstitialAd != null) {
            listener.onSplashAdLoad(true);
            return;
        }
        load(activity, listener);
    }

    private void load(Activity activity, InterstitialLoadListener listener) {
        isLoading = true;
        InterstitialAd.load(activity, activity.getString(R.string.admob_interstitial_ad_unit),
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        isLoading = false;
                        mInterstitialAd = interstitialAd;
                        // The listener may be null: loads started from showInterstitial or after a
                        // dismissal only fill mInterstitialAd for a later show.
                        if (listener != null) listener.onSplashAdLoad(true);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        isLoading = false;
                        mInterstitialAd = null;
                        Log.d(TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                        if (listener != null) listener.onSplashAdLoad(false);
                    }
                });
    }

    /** Shows the interstitial loaded during the splash, if ads are on. */
    public void showSplashInterstitial(Activity activity, InterstitialControllerListener listener) {
        if (!MyPrefHelper.getPrefIns(activity).getIsShowAd() || mInterstitialAd == null) {
            listener.onAdClosed(false);
            return;
        }
        show(activity, listener);
    }

    /**
     * Counts a user action and shows an interstitial once the actions reach the remote counter,
     * while the per-launch number of interstitials is not used up.
     */
    public void showInterstitial(AppCompatActivity activity, InterstitialControllerListener listener) {
        MyPrefHelper prefHelper = MyPrefHelper.getPrefIns(activity);
        // The action count is stored in preferences and only grows here, while shownCount lives in
        // memory and is reset by setNUll.
        int actions = prefHelper.getUserActionCounter() + 1;
        prefHelper.setUserActionCounter(actions);

        // Take a remote threshold of 3 and a cap of 2. Actions 1 and 2 answer false. Actions 3 and
        // 4 show an ad if one is loaded. From action 5 on, the cap blocks every show until setNUll
        // is called.
        boolean allowed = prefHelper.getIsShowAd()
                && actions >= prefHelper.getUserActionFirebaseCounter()
                && shownCount < prefHelper.getFirebaseNumberOfInterstitialAdsCounter();
        if (!allowed) {
            listener.onAdClosed(false);
            return;
        }
        if (mInterstitialAd == null) {
            // Nothing ready this time; try to have one for a later action.
            if (!isLoading) load(activity, null);
            listener.onAdClosed(false);
            return;
        }
        // Counted only when an ad is handed to show, so a turn with no ad ready does not use up
        // the cap.
        shownCount++;
        show(activity, listener);
    }

    private void show(Activity activity, InterstitialControllerListener listener) {
        // The field is cleared before showing, so the same ad object is never shown twice and a
        // new load can fill the slot.
        InterstitialAd ad = mInterstitialAd;
        mInterstitialAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                listener.onAdClosed(true);
                // The next ad is loaded only after this one closes, and only if ads are still on
                // and no load is already running.
                if (MyPrefHelper.getPrefIns(activity).getIsShowAd() && !isLoading) load(activity, null);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Log.d(TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                // A failed show answers false and starts no new load. The field was already
                // cleared, so the next showInterstitial that passes its checks triggers a load.
                listener.onAdClosed(false);
            }
        });
        ad.show(activity);
    }
}
