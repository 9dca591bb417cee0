/*
 * Shows the keyboard settings screen, picking the Farsi or the default layout from the language_en
 * flag, and keeps five switches in step with boolean entries in the default SharedPreferences.
 * Tapping a row only flips its switch in onClick. The switch callback onCheckedChanged then
 * commits the value, so every write goes through that one method. Prediction and auto-completion
 * are coupled: auto-completion can be on only while prediction is on, and any prediction change
 * while auto-completion is checked clears it. The views must be found before getting_prefrence
 * restores their saved states.
 */
package com.melsavik.Farsi_keyboard.New_Acts;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.melsavik.Farsi_keyboard.R;
import com.melsavik.Farsi_keyboard.SoftKeyboard_uni;
import com.melsavik.Farsi_keyboard.Utils.Extensions;
import com.melsavik.Farsi_keyboard.Utils.My_Shared;

import java.util.Locale;

public class Settings_Act_uni extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SharedPreferences.OnSharedPreferenceChangeListener {
    LinearLayout key_preview_layout, vibrate_layout, autocompletion_layout, lang_layout, prediction_layout, sound_layout;
    LinearLayout change_font;
    SwitchCompat key_preview_checkbox, vibrate_checkbox, autocompletion_checkbox, prediction_checkbox, sound_checkbox;
    ImageView back_btn;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor editor;
    Boolean mVibrate = false;
    /**
     * Static, so the values outlive this instance; restartActivity sets both to true.
     */
    public static boolean set_main, set;
    boolean mainact = false;
    boolean lang;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set theme
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        try {
            // getExtras() returns null when the intent carries no extras. The NullPointerException
            // is swallowed, so mainact stays false; a missing key also yields false.
            mainact = getIntent().getExtras().getBoolean(getResources().getString(R.string.mainAct));
        } catch (Exception ignored) {
        }
        // Declare SharedPreferences
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Determine language
        lang = sharedPreferences.getBoolean(getResources().getString(R.string.language_en), false);

        // Set view based on language
        if (lang) {
            // A true language_en value selects the _fa layout. Both layouts must define every id
            // that initilize_componenets looks up.
            setContentView(R.layout.activity_settings_fa);
        } else {
            setContentView(R.layout.activity_settings_);
        }

        // Initialize components
        initilize_componenets();
        // Initialize advertisements
        initilize_adz();

        getting_prefrence();

    }

    /**
     * The listeners are already attached to the switches, and any setChecked that changes a switch
     * fires onCheckedChanged, which writes through mSharedPreferences. The field is therefore
     * assigned before any switch is set.
     */
    private void getting_prefrence() {
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // If a key is absent, vibrate and auto-completion default to off, while key preview,
        // prediction and sound default to on.
        vibrate_checkbox.setChecked(mSharedPreferences.getBoolean("prefVibrate", false));
        key_preview_checkbox.setChecked(mSharedPreferences.getBoolean("prefKeyPreview", true));
        prediction_checkbox.setChecked(mSharedPreferences.getBoolean("prefPrediction", true));
        sound_checkbox.setChecked(mSharedPreferences.getBoolean("prefSound", true));
        // Auto-completion is restored last, so its callback sees the prediction switch already
        // restored. With prefAutoComplate true but prefPrediction false, the callback forces the
        // switch back off and writes nothing.
        autocompletion_checkbox.setChecked(mSharedPreferences.getBoolean("prefAutoComplate", false));


    }

    /**
     * Must run after setContentView, because findViewById returns null before a layout is set and
     * the listener calls below would then fail.
     */
    private void initilize_componenets() {
        key_preview_layout = findViewById(R.id.key_preview_layout);
        vibrate_layout = findViewById(R.id.vibrate_layout);
        lang_layout = findViewById(R.id.key_lang_layout);
        prediction_layout = findViewById(R.id.prediction_layout);
        sound_layout = findViewById(R.id.sound_layout);
        autocompletion_layout = findViewById(R.id.autocompletion_layout);
        change_font = findViewById(R.id.change_font);

        back_btn = findViewById(R.id.back_btn);
        key_preview_checkbox = findViewById(R.id.key_preview_checkbox);
        vibrate_checkbox = findViewById(R.id.vibrate_checkbox);
        prediction_checkbox = findViewById(R.id.prediction_checkbox);
        sound_checkbox = findViewById(R.id.sound_checkbox);
        autocompletion_checkbox = findViewById(R.id.autocompletion_checkbox);


        // Each row and each switch uses this activity as its single listener, and onClick and
        // onCheckedChanged tell them apart by view id.
        key_preview_layout.setOnClickListener(this);
        lang_layout.setOnClickListener(this);
        vibrate_layout.setOnClickListener(this);
        prediction_layout.setOnClickListener(this);
        sound_layout.setOnClickListener(this);
        autocompletion_layout.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        change_font.setOnClickListener(this);


        key_preview_checkbox.setOnCheckedChangeListener(this);
        vibrate_checkbox.setOnCheckedChangeListener(this);
        prediction_checkbox.setOnCheckedChangeListener(this);
        sound_checkbox.setOnCheckedChangeListener(this);
        autocompletion_checkbox.setOnCheckedChangeListener(this);


    }

    private void initilize_adz() {

    }

    @Override
    public void onClick(View v) {
        ScrollView scx = findViewById(R.id.scrollview);
        Extensions.preventDoubleClick(scx);
        int id = v.getId();
        if (id == R.id.key_preview_layout) {
            // The flip fires onCheckedChanged, which stores prefKeyPreview. The same applies to
            // the vibrate and sound rows.
            key_preview_checkbox.setChecked(!key_preview_checkbox.isChecked());
        } else if (id == R.id.key_lang_layout) {
            Intent intent = new Intent(this, Lang_select_act.class);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so it is not shown again when the
            // user leaves language selection.
            finish();

        } else if (id == R.id.change_font) {
            // The font screen opens only while prefTranslate is false (its default when the key is
            // absent); otherwise a fixed English toast is shown.
            if (My_Shared.getInstance().getBooleanValueFromPreference("prefTranslate", false, getApplicationContext())) {
                Toast.makeText(getApplicationContext(), "Please turn off translate first", Toast.LENGTH_LONG).show();
            } else {

                Intent font_act = new Intent(getApplicationContext(), Font_Act.class);
                font_act.putExtra("FRAGMENT_ID", 2);
                startActivity(font_act);
            }
        } else if (id == R.id.vibrate_layout) {
            vibrate_checkbox.setChecked(!vibrate_checkbox.isChecked());
        } else if (id == R.id.prediction_layout) {
            // Trace with both switches on. Unchecking prediction runs onCheckedChanged, which
            // stores prefPrediction false and unchecks auto-completion. The flip on the next line
            // then re-checks auto-completion, but its callback sees prediction off and unchecks it
            // again. Both end off and prefAutoComplate is false.
            if (autocompletion_checkbox.isChecked()) {
                prediction_checkbox.setChecked(!prediction_checkbox.isChecked());
                autocompletion_checkbox.setChecked(!autocompletion_checkbox.isChecked());
            } else {
                prediction_checkbox.setChecked(!prediction_checkbox.isChecked());
            }

        } else if (id == R.id.sound_layout) {
            sound_checkbox.setChecked(!sound_checkbox.isChecked());
        } else if (id == R.id.autocompletion_layout) {

            // Auto-completion can be toggled only while prediction is checked; otherwise a toast
            // explains why, using the string that matches lang.
            if (prediction_checkbox.isChecked()) {
                autocompletion_checkbox.setChecked(!autocompletion_checkbox.isChecked());

            } else {
                if (lang) {
                    Toast.makeText(this, R.string.autocompletion_erro_oth, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, R.string.autocompletion_erro, Toast.LENGTH_SHORT).show();
                }
            }

        } else if (id == R.id.back_btn) {
            onBackPressed();
        }
    }

    /**
     * Every branch writes with commit(), which saves synchronously on the UI thread, so the value
     * is already stored when this method returns.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.vibrate_checkbox) {
            editor = mSharedPreferences.edit();
            editor.putBoolean("prefVibrate", isChecked);
            editor.commit();
        } else if (id == R.id.key_preview_checkbox) {
            editor = mSharedPreferences.edit();
            editor.putBoolean("prefKeyPreview", isChecked);
            editor.commit();
        } else if (id == R.id.prediction_checkbox) {
            // Changing prediction while auto-completion is checked stores the new prediction
            // value, then forces auto-completion off both on screen and in prefAutoComplate.
            if (autocompletion_checkbox.isChecked()) {

                editor = mSharedPreferences.edit();
                editor.putBoolean("prefPrediction", isChecked);
                editor.commit();
                // This re-enters onCheckedChanged for the auto-completion switch before the
                // explicit false is written below.
                autocompletion_checkbox.setChecked(false);
                editor = mSharedPreferences.edit();
                editor.putBoolean("prefAutoComplate", false);
                editor.commit();
            } else {
                editor = mSharedPreferences.edit();
                editor.putBoolean("prefPrediction", isChecked);
                editor.commit();

            }

        } else if (id == R.id.sound_checkbox) {
            editor = mSharedPreferences.edit();
            editor.putBoolean("prefSound", isChecked);
            editor.commit();
        } else if (id == R.id.autocompletion_checkbox) {
            // Auto-completion needs prediction to be enabled
            if (!prediction_checkbox.isChecked()) {
                // This re-enters this method with isChecked false. Prediction is still off, so
                // setChecked(false) runs again, but the state no longer changes, so no further
                // callback fires and the stored value is left as it was.
                autocompletion_checkbox.setChecked(false);
            } else {
                editor = mSharedPreferences.edit();
                editor.putBoolean("prefAutoComplate", isChecked);
                editor.commit();
            }
        }
    }

    /**
     * Replaces the locale in this activity's Resources configuration in place. Views that are
     * already inflated keep their text until they are loaded again.
     */
    public void setLocale(String lang_name) {
        Locale myLocale = new Locale(lang_name);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    protected void onStart() {
        // Set from the keyboard service. The flag is cleared before redirecting, so the next
        // onStart of this or another screen does not redirect again.
        if (SoftKeyboard_uni.signalActiveForThem) {
            SoftKeyboard_uni.signalActiveForThem = false;
            Intent intent = new Intent(Settings_Act_uni.this, Splaish_Act.class);
            startActivity(intent);
            finish();
        }
        super.onStart();
    }

    /**
     * Finishes and relaunches the same intent without a transition animation, then raises both
     * static flags.
     */
    private void restartActivity() {
        //Recreate the Activity (restarts the activity)
        Intent intent = getIntent();
        finish();
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        set = true;
        set_main = true;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        loadPreferences(sharedPreferences);
    }

    private void loadPreferences(SharedPreferences sharedPreferences) {
        mVibrate = sharedPreferences.getBoolean("prefVibrate", true);
    }
}
