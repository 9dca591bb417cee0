/*
 * Wraps the private keyboard_prefs SharedPreferences file with typed getters and setters for
 * keyboard options, colours, an open counter and ad flags. It also has helpers that store string
 * lists and string maps. Getters fall back to fixed defaults when a key is absent. Most setters
 * write through one shared editor with apply, which updates memory at once and writes to disk in
 * the background. Only saveArray uses commit and reports whether the write succeeded.
 */
package com.melsavik.Farsi_keyboard.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class SessionManager {
    /**
     * Created once in the constructor and reused by the simple setters; each put is followed by
     * apply, so no edit is left pending.
     */
    private SharedPreferences.Editor editor;
    private static final String PREFS_NAME = "keyboard_prefs";
    private static final String AUTO_CAPITALIZE_KEY = "auto_capitalize";
    private static final String LANGUAGE = "language";
    private static final String TRANSLITERATION_KEY = "transliteration";
    private static final String TRANSLITERATION_ON_COLOR = "transliteration_on_color";
    private static final String TRANSLITERATION_OFF_COLOR = "transliteration_off_color";
    private static final String LANGUAGE_TEXT_COLOR = "language_text_color";
    private static final String LANGUAGE_BACKGROUND_COLOR = "language_background_color";
    private static final String BACKGROUND_COLOR = "background_color";
    private static final String FOREGROUND_COLOR = "foreground_color";
    private static final String SOUND_KEY = "sound";
    private static final String POPUP_KEY = "popup";
    private static final String VIBRATION_KEY = "vibration";

    private static final String OPEN_COUNT = "open_count";
    private static final String ENABLE_KEY = "enable";
    private String removeAdsKey = "REMOVE_ADS";
    private Boolean removeAds;

    private SharedPreferences mPrefs;

    public SessionManager(Context context) {
        this.mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.editor = mPrefs.edit();
    }

    /**
     * Defaults to true when never set, as getTransliteration does; sound, vibration and popup
     * default to false.
     */
    public Boolean isAutoCapitalize() {
        return mPrefs.getBoolean(AUTO_CAPITALIZE_KEY, true);
    }

    public void setAutoCapitalize(Boolean auto) {
        this.editor.putBoolean(AUTO_CAPITALIZE_KEY, auto);
        this.editor.apply();
    }

    public Boolean getSound() {
        return mPrefs.getBoolean(SOUND_KEY, false);
    }

    public void setSound(Boolean allowSound) {
        this.editor.putBoolean(SOUND_KEY, allowSound);
        this.editor.apply();
    }

    public Boolean getTransliteration() {
        return mPrefs.getBoolean(TRANSLITERATION_KEY, true);
    }

    public void setTransliteration(Boolean transliteration) {
        this.editor.putBoolean(TRANSLITERATION_KEY, transliteration);
        this.editor.apply();
    }


    public Boolean getVibration() {
        return mPrefs.getBoolean(VIBRATION_KEY, false);
    }

    public void setVibration(Boolean vibration) {
        this.editor.putBoolean(VIBRATION_KEY, vibration);
        this.editor.apply();
    }

    public Boolean getPopup() {
        return mPrefs.getBoolean(POPUP_KEY, false);
    }

    public void setPopup(Boolean popup) {
        this.editor.putBoolean(POPUP_KEY, popup);
        this.editor.apply();
    }

    /**
     * Colours are kept as the strings passed in; the hex strings shown here are returned until a
     * setter has written a value.
     */
    public String getBackgroundColor() {
        return mPrefs.getString(BACKGROUND_COLOR, "#F94541");
    }

    public void setBackgroundColor(String color) {
        this.editor.putString(BACKGROUND_COLOR, color);
        this.editor.apply();
    }

    public String getForegroundColor() {
        return mPrefs.getString(FOREGROUND_COLOR, "#FFFFFF");
    }

    public void setForegroundColor(String color) {
        this.editor.putString(FOREGROUND_COLOR, color);
        this.editor.apply();
    }

    public String getBtnOnForegroundColor() {
        return mPrefs.getString(TRANSLITERATION_ON_COLOR, "#FFFFFF");
    }

    public void setBtnOnForegroundColor(String color) {
        this.editor.putString(TRANSLITERATION_ON_COLOR, color);
        this.editor.apply();
    }

    public String getBtnOffForegroundColor() {
        return mPrefs.getString(TRANSLITERATION_OFF_COLOR, "#000000");
    }

    public void setBtnOffForegroundColor(String color) {
        this.editor.putString(TRANSLITERATION_OFF_COLOR, color);
        this.editor.apply();
    }

    public String getBtnLanguageForegroundColor() {
        return mPrefs.getString(LANGUAGE_TEXT_COLOR, "#303030");
    }

    public void setBtnLanguageForegroundColor(String color) {
        this.editor.putString(LANGUAGE_TEXT_COLOR, color);
        this.editor.apply();
    }

    public String getBtnLanguageBackgroundColor() {
        return mPrefs.getString(LANGUAGE_BACKGROUND_COLOR, "#FFFFFF");
    }

    public void setBtnLanguageBackgroundColor(String color) {
        this.editor.putString(LANGUAGE_BACKGROUND_COLOR, color);
        this.editor.apply();
    }


    /**
     * Stored under the language key; returns myanmar until a keyboard is set.
     */
    public String getKeyboard() {
        return mPrefs.getString(LANGUAGE, "myanmar");
    }

    public void setKeyboard(String keyboard) {
        this.editor.putString(LANGUAGE, keyboard);
        this.editor.apply();
    }


    public int getOpenCount() {
        return mPrefs.getInt(OPEN_COUNT, 0);
    }

    public void setOpenCount(int count) {
        this.editor.putInt(OPEN_COUNT, count);
        this.editor.apply();
    }

    /**
     * Reads the enable key, so this is false until setFirstRun(true) has been written.
     */
    public Boolean getFirstRun() {
        return mPrefs.getBoolean(ENABLE_KEY, false);
    }

    public void setFirstRun(Boolean enable) {
        this.editor.putBoolean(ENABLE_KEY, enable);
        this.editor.apply();
    }

    /**
     * Also caches the value read in removeAds; setRemoveAds updates both that cache and the stored
     * flag.
     */
    public Boolean getRemoveAds() {
        removeAds = mPrefs.getBoolean(removeAdsKey, false);
        return removeAds;
    }

    public void setRemoveAds(Boolean removeAds) {
        this.removeAds = removeAds;
        this.editor.putBoolean(removeAdsKey, removeAds);
        this.editor.apply();
    }

    /**
     * Writes the count under key_size and each item under key_i. For example, key words with [a,
     * b] stores words_size=2, words_0=a and words_1=b. This uses its own editor and commit,
     * returning false if the disk write failed. Saving a shorter list later leaves the old
     * higher-index entries in place, but loadArray ignores them because it reads only size items.
     */
    public boolean saveArray(ArrayList<String> listData, String key) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt(key + "_size", listData.size());
        for (int i = 0; i < listData.size(); i++)

            editor.putString(key + "_" + i, listData.get(i));


        return editor.commit();
    }

    private static final String IS_REQUEST_COMPLETED = "IS_REQUEST_COMPLETED";
    /**
     * Updated by setRequestCompleted, but isRequestCompleted() reads the stored preference, not
     * this field.
     */
    public boolean isRequestCompleted = false;

    public void setRequestCompleted(boolean isCompleted) {
        SharedPreferences.Editor editor = mPrefs.edit();
        this.isRequestCompleted = isCompleted;
        editor.putBoolean(IS_REQUEST_COMPLETED, isCompleted);
        editor.apply();
    }

    public boolean isRequestCompleted() {
        return mPrefs.getBoolean(IS_REQUEST_COMPLETED, false);
    }
    /**
     * Serialises the whole map as one JSON object string under key; any exception is printed and
     * the write is skipped.
     */
    public void saveMap(Map<String, String> inputMap, String key) {
        try {
            if (mPrefs != null) {
                JSONObject jsonObject = new JSONObject(inputMap);
                String jsonString = jsonObject.toString();
                SharedPreferences.Editor editor = mPrefs.edit();
                editor.putString(key, jsonString);
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Map<String, String> loadMap(String key) {
        Map<String, String> outputMap = new HashMap<>();
        try {
            if (mPrefs != null) {
                // A missing key yields an empty JSON object, so an empty map is returned.
                String jsonString = mPrefs.getString(key, (new JSONObject()).toString());
                JSONObject jsonObject = new JSONObject(jsonString);
                Iterator keysItr = jsonObject.keys();
                while (keysItr.hasNext()) {
                    String k = (String) keysItr.next();
                    // Each value is cast to String; a value of another type throws, the exception
                    // is caught, and only the entries read before it are returned.
                    String v = (String) jsonObject.get(k);
                    outputMap.put(k, v);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputMap;
    }


    public ArrayList<String> loadArray(String key) {


        // Size is 0 when nothing was saved under this key, giving an empty list; an item missing
        // from storage is added as null.
        int size = mPrefs.getInt(key + "_size", 0);

        ArrayList<String> array_list = new ArrayList<>();
        for (int i = 0; i < size; i++)
            array_list.add(mPrefs.getString(key + "_" + i, null));

        return array_list;
    }
}
