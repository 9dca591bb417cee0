/*
 * Exit screen that offers links back to the app, to the store, to rating and to sharing, plus up
 * to three promoted apps and a banner ad. onCreate picks a language-specific layout, starts a
 * shimmer placeholder, binds views and starts the banner load, then fills the promo slots from
 * Shared's static drawables and titles, but only when a network is connected. onClick routes every
 * tap by view id, and store links try the market scheme before falling back to the web store. The
 * banner listener ends the shimmer, and on failure it also hides the bottom area.
 */
package com.melsavik.Farsi_keyboard.New_Acts;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.melsavik.Farsi_keyboard.R;
import com.melsavik.Farsi_keyboard.Shared;
import com.melsavik.Farsi_keyboard.Utils.Extensions;

import java.util.List;
import java.util.Stack;

public class Exit_Act extends AppCompatActivity implements View.OnClickListener {
    LinearLayout more_apps, rate_us, feedback, exit_layout, ad1_layout, ad2_layout, ad3_layout, ads_layout;
    ImageView back_to_app;
    /**
     * Image views for the three promo slots, filled from Shared.drawableG1 to drawableG3.
     */
    ImageView g1, g2, g3;
    Animation animation;
    SharedPreferences sharedPreferences;
    AdView mAdView;
    TextView title1_txtview, title2_txtview, title3_txtview;
    private ShimmerFrameLayout mShimmerViewContainer;
    private AdView adaptive_adView;
    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A true language_en flag selects the Farsi layout, and false selects the English one.
        if (sharedPreferences.getBoolean(getResources().getString(R.string.language_en), false))
            setContentView(R.layout.exit_act_fa);
        else
            setContentView(R.layout.exit_act);
        // The placeholder shimmers until the banner listener stops it on load or failure.
        this.mShimmerViewContainer = findViewById(R.id.ad_loader);
        mShimmerViewContainer.startShimmer();
        // Views must be bound first, because load_adaptive_Banner adds the ad view to
        // adContainerView.
        initializecomponenets();
        load_adaptive_Banner();

        animation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.anim);

        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no network is active, which the check below
        // treats as offline.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();

        if (isConnected) {
            // Each slot is filled only when its drawable is non-null, and any filled slot makes
            // ads_layout visible. Example: only drawableG2 is set, so g2 and title2 are filled and
            // ads_layout shows, while g1 and g3 keep their layout defaults.
            if (Shared.drawableG1 != null) {
                g1.setImageDrawable(Shared.drawableG1);
                title1_txtview.setText(Shared.title1);
                // One Animation instance drives all three images.
                g1.startAnimation(animation);
                ads_layout.setVisibility(View.VISIBLE);
            }

            if (Shared.drawableG2 != null) {
                g2.setImageDrawable(Shared.drawableG2);
                title2_txtview.setText(Shared.title2);
                g2.startAnimation(animation);
                ads_layout.setVisibility(View.VISIBLE);
            }
            if (Shared.drawableG3 != null) {

                g3.setImageDrawable(Shared.drawableG3);
                title3_txtview.setText(Shared.title3);
                g3.startAnimation(animation);
                ads_layout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Binds the views and sends every clickable layout's taps to onClick.
     */
    private void initializecomponenets() {
        adContainerView = findViewById(R.id.fl_adplaceholder);
        back_to_app = findViewById(R.id.backto_app_layout);
        more_apps = findViewById(R.id.more_apps_layout);
        rate_us = findViewById(R.id.rate_app_layout);
        exit_layout = findViewById(R.id.exit_layout);
        title1_txtview = findViewById(R.id.title1);
        title2_txtview = findViewById(R.id.title2);
        title3_txtview = findViewById(R.id.title3);
        feedback = findViewById(R.id.feedback_layout);
        g1 = findViewById(R.id.g1);
        g2 = findViewById(R.id.g2);
        g3 = findViewById(R.id.g3);
        ad1_layout = findViewById(R.id.ad1_layout);
        ad2_layout = findViewById(R.id.ad2_layout);
        ad3_layout = findViewById(R.id.ad3_layout);
        ads_layout = findViewById(R.id.ads_layout);
        ad1_layout.setOnClickListener(this);
        ad2_layout.setOnClickListener(this);
        ad3_layout.setOnClickListener(this);
        back_to_app.setOnClickListener(this);
        feedback.setOnClickListener(this);
        more_apps.setOnClickListener(this);
        rate_us.setOnClickListener(this);
        exit_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Called on the scroll view before any branch is chosen.
        Extensions.preventDoubleClick(findViewById(R.id.scrollview));
        if (view.getId() == R.id.backto_app_layout) {
            // Returns to the home activity and closes this one.
            Intent intent = new Intent(this, MainActivity_home.class);
            startActivity(intent);
            finish();
        } else if (view.getId() == R.id.more_apps_layout) {
            try {
                // A market link opens the store app. If no activity handles it,
                // ActivityNotFoundException is caught and the web store search for the same
                // account_name is opened.
                String url = "market://search?q=pub:" + getResources().getString(R.string.account_name);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:" + getResources().getString(R.string.account_name))));
            }
        } else if (view.getId() == R.id.rate_app_layout) {
            // Rating uses the same market-then-web fallback with this app's own package name.
            String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
            try {
                String url2 = "market://details?id=" + appPackageName;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url2));
                startActivity(intent);
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        } else if (view.getId() == R.id.feedback_layout) {
            try {
                // Shares a recommendation text with a fixed store link through any app that
                // accepts text/plain. Any exception is swallowed, so a failed share does nothing.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("text/plain");

                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name_feedbackk) + " App");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "\n" + "Let me recommend you this application" + "\n\n" +
                        "https://play.google.com/store/apps/details?id=" + "com.melsavik.english.farsi.language.keyboard.typing" + "\n\n");
                startActivity(Intent.createChooser(emailIntent, "choose one"));
            } catch (Exception e) {
            }
        } else if (view.getId() == R.id.exit_layout) {
            finish();
        } else if (view.getId() == R.id.ad1_layout) {
            try {
                // Each promo slot opens the package held in Shared's matching gridPackage field,
                // with the same market-then-web fallback.
                Uri market = Uri.parse("market://details?id=" + Shared.getInstance().gridPackage1);
                Intent myIntent = new Intent(Intent.ACTION_VIEW, market);
                startActivity(myIntent);
            } catch (ActivityNotFoundException e) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + Shared.getInstance().gridPackage1);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        } else if (view.getId() == R.id.ad2_layout) {
            try {
                Uri market = Uri.parse("market://details?id=" + Shared.getInstance().gridPackage2);
                Intent myIntent = new Intent(Intent.ACTION_VIEW, market);
                startActivity(myIntent);
            } catch (ActivityNotFoundException e) {

                Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + Shared.getInstance().gridPackage2);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        } else if (view.getId() == R.id.ad3_layout) {
            try {
                Uri market = Uri.parse("market://details?id=" + Shared.getInstance().gridPackage3);
                Intent myIntent = new Intent(Intent.ACTION_VIEW, market);
                startActivity(myIntent);
            } catch (ActivityNotFoundException e) {
                Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + Shared.getInstance().gridPackage3);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        } else if (view.getId() == R.id.back_btn) {
            finish();
        }
    }


    /**
     * Builds a chooser limited to apps that handle mailto links. For each such activity, a copy of
     * source is pinned to that package. Example: with two mail apps, the first copy becomes the
     * chooser target and the second goes in EXTRA_INITIAL_INTENTS. With none, a plain chooser over
     * source is returned.
     */
    public Intent createEmailOnlyChooserIntent(Intent source,
                                               CharSequence chooserTitle) {
        Stack<Intent> intents = new Stack<Intent>();
        Intent i = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", "", null));
        List<ResolveInfo> activities = getPackageManager()
                .queryIntentActivities(i, 0);
        for (ResolveInfo ri : activities) {
            Intent target = new Intent(source);
            target.setPackage(ri.activityInfo.packageName);
            intents.add(target);
        }
        if (!intents.isEmpty()) {
            // remove(0) takes the earliest added copy, which is the bottom of the Stack.
            Intent chooserIntent = Intent.createChooser(intents.remove(0),
                    chooserTitle);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    intents.toArray(new Parcelable[intents.size()]));
            return chooserIntent;
        } else {
            return Intent.createChooser(source, chooserTitle);
        }
    }

    /**
     * Creates an adaptive banner sized to the screen width, adds it to adContainerView and
     * requests an ad. The listener hides the shimmer on either outcome, and on failure it also
     * hides bottom_layout, so no empty banner area is left.
     */
    private void load_adaptive_Banner() {
        LinearLayout bottom_layout = findViewById(R.id.bottom_layout);

        // Initialization is not awaited, and the ad request follows right away.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        adaptive_adView = new AdView(this);
        adaptive_adView.setAdUnitId(getString(R.string.admob_ad_ban_add));
        adContainerView.addView(adaptive_adView);
        AdRequest request = new AdRequest.Builder().build();
        AdSize mAdSize = getAdSize();
        // Size and unit id are set before loadAd, as the AdView needs both before a request.
        adaptive_adView.setAdSize(mAdSize);
        adaptive_adView.loadAd(request);
        adaptive_adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);

                mShimmerViewContainer.stopShimmer();
                mShimmerViewContainer.setVisibility(View.GONE);
                bottom_layout.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                mShimmerViewContainer.stopShimmer();
                mShimmerViewContainer.setVisibility(View.GONE);

            }
        });

    }

    /**
     * Turns the screen width into density-independent pixels for an anchored adaptive banner in
     * the current orientation.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Example: 1080 px at density 3.0 gives 360 dp. The cast truncates, so 1080 / 2.625 =
        // 411.4 becomes 411.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
