/*
 * Keeps the ad settings and counters in one private SharedPreferences file and gives every caller
 * the same instance. getPrefIns builds that instance from the application context and rebuilds it
 * only when a different application object asks. Each setter writes one key with apply. Each
 * getter reads the key back and falls back to a fixed default when the key was never written: ads
 * and banners on, 3 actions between interstitials, 1 interstitial per launch, a counter of 0 and a
 * first-run flag of false.
 */
package com.melsavik.Farsi_keyboard.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Ad settings and counters kept in SharedPreferences: the user-action counter, the first-run flag,
 * and the remote-config values (show ads, banner ads, actions between interstitials, interstitials
 * per launch).
 */
public class MyPrefHelper {

    private static final String PREF_NAME = "ads_pref";
    private static final String USER_ACTION_COUNTER = "userActionCounter";
    private static final String USER_FIRST_TIME_COME = "userFirstTimeCome";
    private static final String IS_SHOW_AD = "isShowAds";
    private static final String IS_BANNER_AD = "isBannerAd";
    private static final String USER_ACTION_FIREBASE_COUNTER = "firebaseUserActionCounter";
    private static final String FIREBASE_NUMBER_OF_INTERSTITIAL_ADS = "numberOfAds";

    /**
     * Holds the single shared instance; getPrefIns replaces it whenever the cached one belongs to
     * another application context.
     */
    public static MyPrefHelper myPrefHelper;

    private final Context appContext;
    private final SharedPreferences preferences;

    private MyPrefHelper(Context appContext) {
        this.appContext = appContext;
        preferences = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized MyPrefHelper getPrefIns(Context context) {
        // Prefers the application context so the helper never keeps an Activity alive, and uses
        // the given context only when that call yields null.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // This is a reference comparison: a new Application object, such as each Robolectric test
        // gets, causes a rebuild instead of reusing a helper bound to an earlier context.
        if (myPrefHelper == null || myPrefHelper.appContext != app) {
            myPrefHelper = new MyPrefHelper(app);
        }
        return myPrefHelper;
    }

    public void setUserActionCounter(int counter) {
        // apply updates the in-memory map at once and writes to disk later, so a getter called
        // right afterwards already sees the new value.
        preferences.edit().putInt(USER_ACTION_COUNTER, counter).apply();
    }

    public int getUserActionCounter() {
        return preferences.getInt(USER_ACTION_COUNTER, 0);
    }

    public void setUserFirstTimeCome(boolean firstTimeCome) {
        preferences.edit().putBoolean(USER_FIRST_TIME_COME, firstTimeCome).apply();
    }

    /** False until the first run has been through language selection. */
    public boolean getUserFirstTimeCome() {
        return preferences.getBoolean(USER_FIRST_TIME_COME, false);
    }

    public void setIsShowAd(boolean isShowAd) {
        preferences.edit().putBoolean(IS_SHOW_AD, isShowAd).apply();
    }

    public boolean getIsShowAd() {
        // Defaults to true, so ads stay on until something stores false.
        return preferences.getBoolean(IS_SHOW_AD, true);
    }

    public void setIsBannerAd(boolean isBannerAd) {
        preferences.edit().putBoolean(IS_BANNER_AD, isBannerAd).apply();
    }

    public boolean getIsBannerAd() {
        return preferences.getBoolean(IS_BANNER_AD, true);
    }

    /** How many user actions must pass before the next interstitial. */
    public void setUserActionFirebaseCounter(int counter) {
        preferences.edit().putInt(USER_ACTION_FIREBASE_COUNTER, counter).apply();
    }

    public int getUserActionFirebaseCounter() {
        // Defaults to 3, so with nothing stored the third counted action reaches the threshold.
        return preferences.getInt(USER_ACTION_FIREBASE_COUNTER, 3);
    }

    /** How many interstitials may be shown per launch. */
    public void setFirebaseNumberOfInterstitialAdsCounter(int counter) {
        preferences.edit().putInt(FIREBASE_NUMBER_OF_INTERSTITIAL_ADS, counter).apply();
    }

    public int getFirebaseNumberOfInterstitialAdsCounter() {
        // Defaults to 1 interstitial per launch when nothing has been stored.
        return preferences.getInt(FIREBASE_NUMBER_OF_INTERSTITIAL_ADS, 1);
    }
}
