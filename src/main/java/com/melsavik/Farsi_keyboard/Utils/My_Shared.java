/*
 * A thin wrapper over the default SharedPreferences: each getter reads one typed value with a
 * default supplied by the caller, and each saver writes one typed value. A Context must be passed
 * on every call because the instance keeps none.
 */
package com.melsavik.Farsi_keyboard.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * One place to read and write the app's settings. Everything goes to the default shared
 * preferences, the same store the activities and the keyboard also read directly (theme_pref,
 * prefPrediction, prefSound ...), so both ways of reading agree.
 */
public class My_Shared {

    private static My_Shared instance;

    private My_Shared() {
    }

    public static synchronized My_Shared getInstance() {
        if (instance == null) {
            instance = new My_Shared();
        }
        return instance;
    }

    /**
     * Looked up on every call rather than cached, so whichever context is passed resolves to the
     * same default store.
     */
    private SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getIntValueFromPreference(String key, int defaultValue, Context context) {
        return prefs(context).getInt(key, defaultValue);
    }

    public void saveIntToPreferences(String key, int value, Context context) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after a save already sees the new value.
        prefs(context).edit().putInt(key, value).apply();
    }

    public boolean getBooleanValueFromPreference(String key, boolean defaultValue, Context context) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public void saveBooleanToPreferences(String key, boolean value, Context context) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public void saveStringToPreferences(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).apply();
    }
}
