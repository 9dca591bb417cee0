/*
 * Lets the user choose English or Farsi for the app's interface and keeps the choice in the
 * language_en preference, where true means Farsi. On create, the saved value sets the locale
 * before the layout is inflated and highlights the matching option. The two option rows only
 * change the in-memory langu flag through select_eng and select_far. Done commits that flag to the
 * locale and the preference, then either opens the home screen, when launched with the splashAct
 * extra, or just closes. Back is blocked, so the user has to press Done.
 */
package com.melsavik.Farsi_keyboard.New_Acts;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.melsavik.Farsi_keyboard.R;
import com.melsavik.Farsi_keyboard.SoftKeyboard_uni;
import com.melsavik.Farsi_keyboard.Utils.Extensions;
import com.melsavik.Farsi_keyboard.ads.BannerAdManager;

import java.util.Locale;

public class Lang_select_act extends AppCompatActivity {


    TextView eng_text;
    TextView far_text;
    boolean langu;
    ImageView radio_far, radio_eng;
    LinearLayout eng_radio;
    LinearLayout far_radio;
    Button done;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    LinearLayout lang;
    Context context;
    boolean splashAct = false;
    AdView mAdView;

    RelativeLayout main_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langu = sharedPreferences.getBoolean(getResources().getString(R.string.language_en), false);
        editor = sharedPreferences.edit();
        // The locale must be applied before setContentView so the layout's strings load in the
        // saved language. A missing preference reads as false, which selects English.
        if (!sharedPreferences.getBoolean(getResources().getString(R.string.language_en), false)) {
            setLocale("en");
        } else {
            setLocale("fa");
        }

        setContentView(R.layout.activity_loadg_gif_en);


        BannerAdManager bannerAdManager = new BannerAdManager(this);
        LinearLayout adContainer = findViewById(R.id.ad_container_layout_id);
        bannerAdManager.loadAdaptiveBanner(adContainer);

        main_layout = findViewById(R.id.mainlayout);
        // With no extras, getExtras returns null and the lookup throws. The catch then treats the
        // launch as not coming from the splash flow.
        try {
            Bundle extras = getIntent().getExtras();
            splashAct = extras.getBoolean(getResources().getString(R.string.splashAct));
        } catch (Exception e) {
            splashAct = false;
        }
        lang = findViewById(R.id.lang);
        context = this;
        eng_radio = findViewById(R.id.eng_radio);
        radio_eng = findViewById(R.id.eng_check);
        radio_far = findViewById(R.id.far_check);
        far_radio = findViewById(R.id.far_radio);
        far_text = findViewById(R.id.far_text);
        eng_text = findViewById(R.id.eng_text);
        lang = findViewById(R.id.lang);

        // Writes back the value just read, so after the first launch the key exists as false even
        // if it was never set.
        editor.putBoolean(getResources().getString(R.string.language_en), langu);
        editor.commit();
        done = findViewById(R.id.done);
        // Highlights the stored choice. The select methods also set langu to that same value.
        if (langu) {
            select_far();
        } else {
            select_eng();
        }

        ScrollView scrollView = findViewById(R.id.scrollview);

        done.setOnClickListener(v -> {

            Extensions.preventDoubleClick(scrollView);
            Settings_Act_uni.set = true;
            Settings_Act_uni.set_main = true;
            // From the splash flow the home screen is started first. Otherwise the screen simply
            // closes back to whatever opened it.
            if (splashAct) {
                Intent intent = new Intent(Lang_select_act.this, MainActivity_home.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
            } else {

                finish();
            }
            // finish only schedules the activity to close, so this locale change and preference
            // write still run after it.
            if (langu) {
                setLocale("fa");
                editor.putBoolean(getResources().getString(R.string.language_en), true);
                editor.commit();
            } else {
                setLocale("en");
                editor.putBoolean(getResources().getString(R.string.language_en), false);
                editor.commit();
            }
        });

        far_radio.setOnClickListener(v -> {
            Extensions.preventDoubleClick(scrollView);
            select_far();

        });

        eng_radio.setOnClickListener(v -> {
            Extensions.preventDoubleClick(scrollView);
            select_eng();
        });
    }


    /**
     * Moves the highlight and check mark to English and sets langu to false. Nothing is saved
     * until Done.
     */
    private void select_eng() {
        far_radio.setBackground(getResources().getDrawable(R.drawable.unselected_bg));
        far_text.setTextColor(getResources().getColor(R.color.white));
        eng_text.setTextColor(getResources().getColor(R.color.asfando_color));
        radio_far.setImageResource(R.drawable.unselected);
        eng_radio.setBackground(getResources().getDrawable(R.drawable.selected_bg));
        radio_eng.setImageResource(R.drawable.checkkk);
        langu = false;
    }

    /**
     * Mirror of select_eng for Farsi, setting langu to true.
     */
    private void select_far() {
        far_radio.setBackground(getResources().getDrawable(R.drawable.selected_bg));
        eng_text.setTextColor(getResources().getColor(R.color.white));
        far_text.setTextColor(getResources().getColor(R.color.asfando_color));
        radio_far.setImageResource(R.drawable.checkkk);
        eng_radio.setBackground(getResources().getDrawable(R.drawable.unselected_bg));
        radio_eng.setImageResource(R.drawable.unselected);
        langu = true;
    }

    /**
     * Overwrites the locale in this activity's Resources configuration, so strings and layouts
     * loaded afterwards through these resources use that language.
     */
    public void setLocale(String lang) {

        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

    }


    @Override
    public void onBackPressed() {
        // super is not called, so Back only shows a hint and never closes the screen.
        Toast.makeText(this, getString(R.string.please_select), Toast.LENGTH_SHORT).show();

    }

    @Override
    protected void onStart() {
        // The flag is cleared before redirecting, so the jump to Splaish_Act happens once per
        // raise of SoftKeyboard_uni.signalActiveForThem.
        if (SoftKeyboard_uni.signalActiveForThem) {
            SoftKeyboard_uni.signalActiveForThem = false;
            Intent intent = new Intent(Lang_select_act.this, Splaish_Act.class);
            startActivity(intent);
            finish();
        }
        super.onStart();
    }
}
