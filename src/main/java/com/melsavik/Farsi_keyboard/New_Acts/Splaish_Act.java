/*
 * Splash screen that applies the saved language, starts the ads SDK and Firebase, and requests
 * consent. It then reveals a start button once loading settles or a timeout passes. nextActivity
 * does not navigate: it cancels the handler timeout, shows startbtn and hides the progress bar.
 * When consent is given, remote config values are fetched into MyPrefHelper and, if ads are
 * enabled, AdMob is initialised before the button is revealed. Tapping start shows a splash
 * interstitial, then opens language selection on the first run or the home screen afterwards.
 */
package com.melsavik.Farsi_keyboard.New_Acts;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.melsavik.Farsi_keyboard.R;
import com.melsavik.Farsi_keyboard.SoftKeyboard_uni;
import com.melsavik.Farsi_keyboard.Utils.ump.HsbConsentKt;
import com.melsavik.Farsi_keyboard.Utils.ump.IsConsentAllowed;
import com.melsavik.Farsi_keyboard.ads.MyInterstitialController;
import com.melsavik.Farsi_keyboard.ads.MyPrefHelper;

import java.util.Locale;

public class Splaish_Act extends AppCompatActivity {
    Handler handler;
    Button startbtn;
    ProgressBar progressbar;
    InterstitialAd mInterstitialAd;
    int progressStatus = 0;
    private Handler handler1;
    String vicky_S8, test_device_j5, test_device_white;

    /**
     * 8000 ms is used by two timers: the one posted on startbtn, which always runs, and the
     * handler runnable, which starts only on the consent-allowed path.
     */
    private static int SPLASH_TIME_OUT = 8000;
    Runnable runnable;
    Boolean act_pause = false;
    private Runnable runnable1;

    MyPrefHelper prefHelper;


    /**
     * A true language_en flag selects "fa"; anything else selects "en". It changes both the JVM
     * default Locale and the base context's resource configuration.
     */
    void changeLanguage() {
        boolean b = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getResources().getString(R.string.language_en), false);
        if (b) {
            Locale locale = new Locale("fa");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().
                    updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        } else {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().
                    updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set theme
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        // Window features must be requested before content is set, so this call comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Initialize Mobile Ads SDK if needed.
        MobileAds.initialize(this);

        // Set full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Change app language
        changeLanguage();

        // Set view
        setContentView(R.layout.splash_act);

        // Initialize SharedPreference
        prefHelper = MyPrefHelper.getPrefIns(this);

        MyInterstitialController.getInstance().setNUll();

        prefHelper.setUserActionCounter(5);

        // Initialize other variables
        handler = new Handler(Looper.getMainLooper());
        // Kept in a field so that stopHandler and onDestroy can remove this exact runnable.
        runnable = () -> nextActivity();
        progressbar = findViewById(R.id.progressBar);
        startbtn = findViewById(R.id.startbtn);
        FirebaseApp.initializeApp(this);
        // Posted on the view rather than through handler, so stopHandler does not cancel it. If
        // nextActivity runs again, it only re-applies the same visibility.
        startbtn.postDelayed(this::nextActivity, SPLASH_TIME_OUT);

        // Without consent the button is revealed at once and remote config is skipped. The
        // callback must return a value, hence the null.
        HsbConsentKt.requestGoogleConsent(this, "YOUR_TEST_DEVICE_ID", (IsConsentAllowed allowed) -> {
            if (allowed.isAllowed()) {
                remoteConfig();
            } else {
                nextActivity();
            }
            return null;
        });

        startbtn.setOnClickListener(view -> {
            startbtn.setVisibility(View.GONE);
            // Hiding the button for 3 seconds blocks repeated taps while the interstitial is
            // pending, and it reappears if the screen is still open.
            new Handler(Looper.getMainLooper()).postDelayed(() -> startbtn.setVisibility(View.VISIBLE), 3000);

            MyInterstitialController.getInstance().showSplashInterstitial(Splaish_Act.this, isAdsShow -> {
                if (isAdsShow) {
                    // Resets the stored action counter only when an ad was actually shown.
                    prefHelper.setUserActionCounter(0);
                }
                SoftKeyboard_uni.signalActiveForThem = false;

                // The first-time flag starts false. The first tap sets it to true and opens
                // language selection with the splashAct extra set to true; later runs go straight
                // to the home screen.
                if (!prefHelper.getUserFirstTimeCome()) {
                    prefHelper.setUserFirstTimeCome(true);
                    startActivity(new Intent(Splaish_Act.this, Lang_select_act.class)
                            .putExtra(getResources().getString(R.string.splashAct), true));
                    finish();

                } else {
                    startActivity(new Intent(Splaish_Act.this, MainActivity_home.class));
                    finish();
                }
            });
        });
    }

    private void remoteConfig() {
        // The timeout starts before the fetch, so the button still appears after 8 seconds if the
        // fetch never completes.
        startHandler();

        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(60)
                .build();

        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // The XML defaults supply values until a fetch is activated. The 60-second minimum
        // interval lets later launches reuse cached values.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        Log.e("splash", "onComplete: " + Math.toIntExact(mFirebaseRemoteConfig.getLong("firebaseUserActionCounter")));

                        // Math.toIntExact throws ArithmeticException if a remote long falls
                        // outside the int range.
                        prefHelper.setFirebaseNumberOfInterstitialAdsCounter(Math.toIntExact(mFirebaseRemoteConfig.getLong("numberOfAds")));
                        Log.e("splash", "onComplete: " + Math.toIntExact(mFirebaseRemoteConfig.getLong("numberOfAds")));
                        prefHelper.setIsShowAd(mFirebaseRemoteConfig.getBoolean("isShowAds"));
                        prefHelper.setIsBannerAd(mFirebaseRemoteConfig.getBoolean("isBannerAd"));
                        prefHelper.setUserActionFirebaseCounter(Math.toIntExact(mFirebaseRemoteConfig.getLong("firebaseUserActionCounter")));

                        if (prefHelper.getIsShowAd()) {
                            // The callback's load result is ignored: the button is revealed
                            // whether or not an ad loaded.
                            MyInterstitialController.getInstance().initAdMob(this, isAdLoad -> {
                                nextActivity();
                            });
                        } else nextActivity();

                    } else nextActivity();
                });


    }


    private void startHandler() {
        handler.postDelayed(runnable, SPLASH_TIME_OUT);
    }

    private void stopHandler() {
        handler.removeCallbacks(runnable);
    }

    private void nextActivity() {
        stopHandler();
        startbtn.setVisibility(View.VISIBLE);
        progressbar.setVisibility(View.GONE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pending timeout runnable from running after the activity is destroyed.
        handler.removeCallbacks(runnable);
    }

    /**
     * Returns the stored RanBefore flag from MySharedPref, which is false when absent.
     */
    private boolean isFirstTime() {
        SharedPreferences preferences = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        return preferences.getBoolean("RanBefore", false);
    }


}
