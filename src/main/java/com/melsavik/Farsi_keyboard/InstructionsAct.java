/*
 * Shows the instructions layout in the language picked by the saved language_en preference and
 * closes when the done button is tapped. onCreate reads the flag, switches the resources' locale
 * with setLocale, and only then inflates the layout, so the order of those two steps matters.
 */
package com.melsavik.Farsi_keyboard;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

/**
 * How to use the keyboard: enable it, select it, pick a theme, type. Shown in Farsi when the saved
 * language_en flag is on, like the other screens; each paragraph aligns by its own script.
 */
public class InstructionsAct extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that the window is built with this theme.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean lang = sharedPreferences.getBoolean(getResources().getString(R.string.language_en), false);
        // The locale must be set before the layout is inflated so it gets the chosen strings.
        setLocale(lang ? "fa" : "en");
        setContentView(R.layout.activity_instructions);
        findViewById(R.id.instructions_done).setOnClickListener(v -> finish());
    }

    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        Configuration conf = res.getConfiguration();
        // This changes the configuration of the Resources object itself, so later lookups through
        // it also use the new locale, not only this layout.
        conf.locale = myLocale;
        res.updateConfiguration(conf, res.getDisplayMetrics());
    }
}
