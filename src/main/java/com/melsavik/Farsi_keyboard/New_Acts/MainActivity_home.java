/*
 * Runs the keyboard app's home screen, which guides the user through enabling the keyboard, making
 * it the default input method and testing it, and links to themes, settings, instructions, sharing
 * and the store. Two flags, enable and set, record which setup steps are done; onResume recomputes
 * them from the system input method settings, onClick checks them before allowing later steps, and
 * a delayed check after window focus can mark set true. The lang preference, read once in
 * onCreate, picks the Farsi or English layout, the toast texts and the side the drawer opens from.
 * Several screens are opened only through an interstitial callback, which resets a shared action
 * counter when the ad was dismissed. In-app update checks run in onCreate and onResume, and a
 * broadcast receiver is registered while the activity is resumed.
 */
package com.melsavik.Farsi_keyboard.New_Acts;

import android.Manifest;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.melsavik.Farsi_keyboard.InstructionsAct;
import com.melsavik.Farsi_keyboard.R;
import com.melsavik.Farsi_keyboard.SoftKeyboard_uni;
import com.melsavik.Farsi_keyboard.Utils.Extensions;
import com.melsavik.Farsi_keyboard.ads.BannerAdManager;
import com.melsavik.Farsi_keyboard.ads.MyInterstitialController;
import com.melsavik.Farsi_keyboard.ads.MyPrefHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MainActivity_home extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,View.OnClickListener{

    /**
     * enable means the keyboard appears in the system's enabled input method list, set means it is
     * the current default, and lang true means the Farsi layout and messages are in use.
     */
    boolean enable,set,lang;

    ImageView  menu_drawer_btn;

    SharedPreferences sharedPreferences;

    boolean isRequestInprogress = false;
    /**
     * Limits the microphone permission request in isInputMethodEnabled to one time per activity
     * instance, since focus changes can trigger that check many times.
     */
    boolean isRecPermissionShown = false;

    LinearLayout enable_keyboard_layout,set_keyboard_layout,themes_btn,settings,testkeyboard_layout,how_to_use_layout;


    NavigationView navigationView;
    DrawerLayout drawer;

    /**
     * Holds the animations loaded in onCreate; onResume plays its bounce animation on whichever
     * setup row still needs attention.
     */
    Holder my_holder;
    private static final String TAG = "TAG";
    /**
     * Identifies the update flow's result when it comes back through onActivityResult.
     */
    private static final int MY_REQUEST_CODE = 222;


    private AppUpdateManager appUpdateManager;
    private Handler handler;
    private Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme must be set before super.onCreate and before any view is inflated, or the
        // layout would be built with the manifest's theme.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A stored true selects Farsi and false, also the default when nothing is stored, selects
        // English, whatever the key's name suggests.
        lang = sharedPreferences.getBoolean(getResources().getString(R.string.language_en), false);
        if (lang) {
            // The locale is changed before setContentView so that the layout inflated next already
            // resolves strings from the chosen language's resources.
            setLocale("fa");
            setContentView(R.layout.activity_main__new_fa);
        } else{
            setLocale("en");
            setContentView(R.layout.activity_main__new);
        }
        // The receiver is only created here and is registered in onResume and removed in onPause.
        signilcheck=new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("service_signal")){
                    startActivity(new Intent(MainActivity_home.this,Splaish_Act.class));
                    Log.d(TAG, "onReceive: yes server come to main");
                }
            }
        };


        // The adaptive banner is loaded into the container from the layout that was just inflated,
        // so this must follow setContentView.
        BannerAdManager bannerAdManager=new BannerAdManager(this);
        LinearLayout ad_container_layout_id=findViewById(R.id.ad_container_layout_id);
       bannerAdManager.loadAdaptiveBanner(ad_container_layout_id);


        // Looks up views in the inflated layout, so it needs setContentView to have run; it also
        // wires the main rows to onClick.
        initilize_components();
        // Sets the static helper that the interstitial callbacks in onClick use to reset the user
        // action counter, so it must be set before any click.
        MyPrefHelper.myPrefHelper=MyPrefHelper.getPrefIns(this);
        my_holder = new Holder();
        my_holder.animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim);
        my_holder.bounce_animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);

        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        // These rows are looked up inside the navigation view itself and get their own listeners
        // here, apart from the menu items handled by onNavigationItemSelected.
        LinearLayout switch_lng=navigationView.findViewById(R.id.switch_lng);
        LinearLayout more_apps_layout=navigationView.findViewById(R.id.more_apps_layout);
        LinearLayout rate_us_layout=navigationView.findViewById(R.id.rate_us_layout);
        LinearLayout Share_app_layout=navigationView.findViewById(R.id.Share_app_layout);
        LinearLayout privacy_policy_layout=navigationView.findViewById(R.id.privacy_policy_layout);
        LinearLayout close_app_layout_drawer=navigationView.findViewById(R.id.close_app_layout_drawer);
        // Opens language selection and then closes whichever drawer side is open: START in the
        // English layout or END in the Farsi one, matching the side menu_drawer_btn opens.
        switch_lng.setOnClickListener(view -> {

            Intent lang_select_act = new Intent(MainActivity_home.this, Lang_select_act.class);
            startActivity(lang_select_act);


            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else if (drawer.isDrawerOpen(GravityCompat.END)) {
                drawer.closeDrawer(GravityCompat.END);
            }
        });
        // If no store app can handle the link, the store's web page opens instead, and the drawer
        // is still closed.
        more_apps_layout.setOnClickListener(view ->{try { Intent moreApps = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + getResources().getString(R.string.account_name)));
            startActivity(moreApps);
        } catch (ActivityNotFoundException e){
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:" + getResources().getString(R.string.account_name))));
        }

            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else if (drawer.isDrawerOpen(GravityCompat.END)) {
                drawer.closeDrawer(GravityCompat.END);
            }});
        // The store page is opened by this app's own package name. As above, a missing store app
        // gives the web page.
        rate_us_layout.setOnClickListener(view -> { String appPackageName = getPackageName();
            try {
                Intent rateApp = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                startActivity(rateApp);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }

            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else if (drawer.isDrawerOpen(GravityCompat.END)) {
                drawer.closeDrawer(GravityCompat.END);
            }});

        // Builds a plain text share with a fixed recommendation line and store address. Any
        // exception from starting the chooser is caught with nothing shown, and unlike the other
        // drawer rows this one leaves the drawer open.
        Share_app_layout.setOnClickListener(view -> {try {
                Intent share1 = new Intent(Intent.ACTION_SEND);
                share1.setType("text/plain");
                share1.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name_feedbackk) + " App");
                String sAux = "\n" + "Let me recommend you this application" + "\n\n";
                sAux = sAux + "https://play.google.com/store/apps/details?id=com.melsavik.english.farsi.language.keyboard.typing" + "\n\n";
                share1.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(share1, "choose one"));
            } catch (Exception e) {
                e.toString();
            }});
        privacy_policy_layout.setOnClickListener(view ->{ Privacy_policy();

            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else if (drawer.isDrawerOpen(GravityCompat.END)) {
                drawer.closeDrawer(GravityCompat.END);
            }});
        // The drawer is closed first so the exit dialog is not shown over an open drawer.
        close_app_layout_drawer.setOnClickListener(view ->{if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        }

            exitDialog(); });

        // Menu items inside the navigation view are routed to onNavigationItemSelected, and the
        // rows wired above handle their own clicks.
        navigationView.setNavigationItemSelectedListener(this);

        /// in app update
        appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
        // The update check is asynchronous. An immediate, full-screen update starts only when an
        // update is available and that type is allowed, and its result comes back through
        // onActivityResult under MY_REQUEST_CODE.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                try {
                    appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.IMMEDIATE,
                            MainActivity_home.this,
                            MY_REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        });




    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A failed or declined update is only logged; the activity keeps running and onResume may
        // start the flow again.
        if (requestCode == MY_REQUEST_CODE) {
            if (resultCode != RESULT_OK) {
                Log.e(TAG, "Update flow failed! Result code: " + resultCode);
            }
        }
    }
    /**
     * Replaces the locale in this activity's resource configuration, so resources looked up
     * afterwards come from that language. For example, "fa" picks the Farsi string values wherever
     * the app provides them.
     */
    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    /**
     * Initialze UI components & event listeners
     */
    private void initilize_components() {
        // Passed to preventDoubleClick before the instructions screen opens, as onClick does for
        // the other rows.
        final ScrollView scrollView = findViewById(R.id.scrollview);
        menu_drawer_btn = findViewById(R.id.menu_drawer_btn);

        set_keyboard_layout = findViewById(R.id.set_keyboardlayout_new);
        enable_keyboard_layout = findViewById(R.id.enablekeyboard_layout_new);
        themes_btn = findViewById(R.id.themes_layout_new);
        settings = findViewById(R.id.setting_layout_new);
        testkeyboard_layout = findViewById(R.id.typing_layout);
        how_to_use_layout = findViewById(R.id.how_to_use_layout);

        // These seven views all share the single onClick in this class, which tells them apart by
        // view id.
        enable_keyboard_layout.setOnClickListener(this);
        set_keyboard_layout.setOnClickListener(this);
        menu_drawer_btn.setOnClickListener(this);
        themes_btn.setOnClickListener(this);
        settings.setOnClickListener(this);
        testkeyboard_layout.setOnClickListener(this);
        how_to_use_layout.setOnClickListener(this);


        ImageView instruction_btn = findViewById(R.id.instruction_btn);
        instruction_btn.setOnClickListener(view1 -> {
            Extensions.preventDoubleClick(scrollView);

            // isFirstTime returns false on its very first call and records the run, so the first
            // tap opens instructions directly. Every later tap shows an interstitial first, and
            // the callback opens instructions whether or not the ad was dismissed.
            if (isFirstTime()){
                startActivity(new Intent(this,InstructionsAct.class));
            }else {
                //show interstitial

                MyInterstitialController.getInstance().showInterstitial(this, isAdDismissed -> {
                    startActivity(new Intent(this,InstructionsAct.class));
                });
            }
        });



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {

        // An open drawer, on either side, is closed first; back asks to exit only when no drawer
        // is open.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        }else {

            exitDialog();

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_activity__new, menu);
        return true;
    }

    /**
     * Returns the stored flag as it was before this call, then sets it. The first call gives false
     * and saves true, and every later call gives true. It uses the separate "MySharedPref" file,
     * not the default preferences read in onCreate.
     */
    private boolean isFirstTime() {
        SharedPreferences   preferences = getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        boolean ranBefore = preferences.getBoolean("RanBefore", false);
        if (!ranBefore) {
            // first time
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("RanBefore", true);
            editor.apply();
        }
        return ranBefore;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The settings action is consumed with no action taken; other items fall through to the
        // superclass.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Whatever item is chosen, the code after this chain closes the open drawer and returns
        // true so the item is treated as handled.
        if (id == R.id.instructions) {

            startActivity(new Intent(MainActivity_home.this, InstructionsAct.class));

        }
        else if (id == R.id.privacy_policy) {
            Privacy_policy();
        }
        else if (id == R.id.switch_lng) {

            Intent lang_select_act = new Intent(MainActivity_home.this, Lang_select_act.class);
            startActivity(lang_select_act);

        }
        else if (id == R.id.settings_btn) {
            Intent settings_btn = new Intent(MainActivity_home.this, Settings_Act_uni.class);
            // The extra, keyed by the mainAct string resource and set to true, tells the settings
            // screen it was opened from here, as the settings row in onClick does too.
            settings_btn.putExtra(getResources().getString(R.string.mainAct), true);
            startActivity(settings_btn);
        }
        else if (id == R.id.nav_share) {
            try {
                Intent share1 = new Intent(Intent.ACTION_SEND);
                share1.setType("text/plain");
                share1.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name_feedbackk) + " App");
                String sAux = "\n" + "Let me recommend you this application" + "\n\n";
                sAux = sAux + "https://play.google.com/store/apps/details?id=com.melsavik.english.farsi.language.keyboard.typing" + "\n\n";
                share1.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(share1, "choose one"));
            } catch (Exception e) {
                e.toString();
            }

        }

        else if (id == R.id.rate_app) {
            // Tries the store app first; when no app handles the market scheme,
            // ActivityNotFoundException falls back to the store's web page.
            final String appPackageName = getPackageName();
            try {
                Intent rateApp = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                startActivity(rateApp);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        }
        else if (id == R.id.more_apps) {
            try {
                Intent moreApps = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + getResources().getString(R.string.account_name)));
                startActivity(moreApps);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:" + getResources().getString(R.string.account_name))));
            }
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        }

        return true;
    }

    /* this method is used to send feedback by e-mail */
    private void sendFeedback() {

        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        // The email intent carries only the recipient and subject; the chooser built by
        // createEmailOnlyChooserIntent limits the choices to mail apps.
        emailIntent.setType("*/*");

        // set the email for contacting the developer
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.account_email)});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name_feedbackk) + " FeedBack");

        startActivity(createEmailOnlyChooserIntent(emailIntent, "Send via email"));
    }

    /* this method is used to send feedback for your opinion  using all the another app that send emails */
    public Intent createEmailOnlyChooserIntent(Intent source, CharSequence chooserTitle) {

        // Each mail app gets its own copy of the source intent, pinned to that app's package.
        final Stack<Intent> intents = new Stack<Intent>();

        // fill that intent with your best apps
        final Intent fillIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "", null));

        // getting all apps which can handle configured intent
        final List<ResolveInfo> activities = getPackageManager()
                .queryIntentActivities(fillIntent, 0);

        for (final ResolveInfo info : activities) {
            final Intent target = new Intent(source);
            target.setPackage(info.activityInfo.packageName);
            intents.add(target);
        }

        if (!intents.isEmpty()) {
            // Stack extends Vector, so remove(0) takes the first app found. It becomes the
            // chooser's main target, and the rest go in as initial intents. For example, three
            // mail apps give one main target and two extra entries.
            final Intent chooserIntent = Intent.createChooser(intents.remove(0),
                    chooserTitle);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    intents.toArray(new Parcelable[intents.size()]));

            return chooserIntent;

        } else {
            return Intent.createChooser(source, chooserTitle);
        }
    }

    /* this method is used to restart this activity */
    private void restartActivity() {
        // The static flag is cleared before restarting; otherwise onResume of the new instance
        // would see it and restart again in a loop.
        Settings_Act_uni.set_main = false;
        Intent intent = getIntent();
        finish();
        // The same launching intent is reused, with the flags replaced by NO_ANIMATION so the
        // restart does not show a transition.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }


    /**
     * Opens the privacy policy page in whatever app handles web links.
     */
    private void Privacy_policy() {
        String url = "https://publisher.example/privacy_policy.html";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    @Override
    public void onClick(View view) {

        final ScrollView scrollView = findViewById(R.id.scrollview);
        // Each click on the main rows first goes through preventDoubleClick on the scroll view.
        Extensions.preventDoubleClick(scrollView);

        if (view.getId()==R.id.enablekeyboard_layout_new){
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Checks the text of the enabled input method list for this app's package name. Only
            // when it is missing does the enable guide open; otherwise the user is told it is
            // already enabled, and enable is set.
            if (!imm.getEnabledInputMethodList().toString().contains(getPackageName())) {
                startActivity(new Intent(MainActivity_home.this,Enable_gif_Act.class));
            } else {
                if (!lang) Toast.makeText(this,R.string.enable_mesage, Toast.LENGTH_SHORT).show();
                else Toast.makeText(this,R.string.enable_error_fa, Toast.LENGTH_SHORT).show();
               enable=true;
            }
        }
        else
        if (view.getId()==R.id.set_keyboardlayout_new){
            // Setting the default is allowed only after enable is true; otherwise a
            // language-specific toast says to enable first.
            if (enable) {

           // for set key board
            ComponentName name = ComponentName.unflattenFromString(Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD));

            ComponentName myComponent = new ComponentName(getApplicationContext(), SoftKeyboard_uni.class);
            // Compares the system's default input method with this app's SoftKeyboard_uni
            // component. On Android 12 (API S) and later the system picker is shown directly, and
            // on older versions a guide screen opens.
            if (!name.equals(myComponent)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showInputMethodPicker();
                else startActivity(new Intent(MainActivity_home.this,Select_gif_Act.class));
            } else {
                if (!lang) Toast.makeText(this,R.string.set_mesage, Toast.LENGTH_SHORT).show();
                else Toast.makeText(this,R.string.set_error_fa, Toast.LENGTH_SHORT).show();
                set=true;
            }}
            else if (!lang) Toast.makeText(this,R.string.enable_mesage_farst, Toast.LENGTH_SHORT).show();
            else Toast.makeText(this,R.string.enable_error_fa_first, Toast.LENGTH_SHORT).show();


        }
        else
        if (view.getId()==R.id.menu_drawer_btn){
            // The drawer opens from START in English and from END in the Farsi layout; the closing
            // code elsewhere checks both sides.
            if (!lang)
            drawer.openDrawer(GravityCompat.START);
            else drawer.openDrawer(GravityCompat.END);
        }
        else if (view.getId()==R.id.setting_layout_new){

            // The screen opens in the callback after the interstitial either way; the action
            // counter is reset to 0 only when an ad was actually dismissed.
            MyInterstitialController.getInstance().showInterstitial(this, isAdDismissed -> {
                if (isAdDismissed) MyPrefHelper.myPrefHelper.setUserActionCounter(0);
                Intent settings_btn = new Intent(MainActivity_home.this, Settings_Act_uni.class);
                settings_btn.putExtra(getResources().getString(R.string.mainAct), true);
                startActivity(settings_btn);

            });

        }
        else if (view.getId()==R.id.themes_layout_new){
            MyInterstitialController.getInstance().showInterstitial(this, isAdDismissed -> {
                if (isAdDismissed)MyPrefHelper.myPrefHelper.setUserActionCounter(0);
                   startActivity(new Intent(MainActivity_home.this, ThemeAct.class));
            });


        }
        else if (view.getId()==R.id.typing_layout){

            // Testing the keyboard needs both steps done. If either flag is false, a
            // language-specific error toast is shown instead.
            if (set && enable){
                MyInterstitialController.getInstance().showInterstitial(this, isAdDismissed -> {
                    if (isAdDismissed) MyPrefHelper.myPrefHelper.setUserActionCounter(0);
                    startActivity(new Intent(MainActivity_home.this, TypingAct.class));
                });

                }
            else
                if (!lang)  Toast.makeText(this,R.string.enable_error, Toast.LENGTH_SHORT).show();
                else Toast.makeText(this,R.string.enable_error_fa, Toast.LENGTH_SHORT).show();

        }
        else if (view.getId()==R.id.how_to_use_layout){
            //show interstitial

            MyInterstitialController.getInstance().showInterstitial(this, isAdDismissed -> {
                // Logs the counter before any reset, then resets it only when the ad was
                // dismissed, and opens instructions in every case.
                Log.d(TAG, "onClick: "+MyPrefHelper.myPrefHelper.getUserActionCounter());
               if (isAdDismissed){
                   Log.d(TAG, "onClick: "+isAdDismissed);
                   MyPrefHelper.myPrefHelper.setUserActionCounter(0); }
                startActivity(new Intent(MainActivity_home.this, InstructionsAct.class));
            });

        }

    }


    /**
     * Waits 500 ms and then checks whether this keyboard is the default input method. If it is,
     * and the request has not yet been made in this instance, the microphone permission is
     * requested. The callback stores the result in PermissionConstant.Permission, stops the set
     * row's animation, marks set true and shows "Keyboard enabled", after a "Permission Denied"
     * toast when it was refused.
     */
    public void isInputMethodEnabled() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ComponentName componentName = ComponentName.unflattenFromString(Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD));

                ComponentName myComponent = new ComponentName(getApplicationContext(), SoftKeyboard_uni.class);
                // The null check covers an unreadable default input method setting before equals
                // is called.
                if (componentName != null && componentName.equals(myComponent)) {

                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add(Manifest.permission.RECORD_AUDIO);

                    if (!isRecPermissionShown) {
                        isRecPermissionShown = true;
                        NewPermissions.INSTANCE.requestPermissions(permissions, MainActivity_home.this, new Function1<Boolean, Unit>()
                        {
                            @Override
                            public Unit invoke(Boolean granted) {
                                PermissionConstant.Permission = granted;
                                if (!granted) {
                                    com.hsb.extensions_hsb.utils.globalextensions.Extensions.INSTANCE.toast(MainActivity_home.this, "Permission Denied");
                                }
                                set_keyboard_layout.clearAnimation();
                                set=true;
                                com.hsb.extensions_hsb.utils.globalextensions.Extensions.INSTANCE.toast(MainActivity_home.this, "Keyboard enabled");
                                return null;
                            }
                        });


                    }
                }
            }
        }, 500);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs each time the window regains focus, for example after a system dialog such as the
        // input method picker closes, so a keyboard chosen there is noticed without a full pause
        // and resume.
        if (hasFocus) {
            isInputMethodEnabled();
        }
    }

    @Override
    protected void onPause() {
          super.onPause();
          // Paired with the registration in onResume, so only one stays registered.
          unregisterReceiver(signilcheck);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    /**
     * Created in onCreate, registered in onResume and unregistered in onPause.
     */
    private BroadcastReceiver signilcheck;

    @Override
    protected void onStart() {
        // The static signal is cleared before acting on it, so it leads to the splash screen once.
        // This instance then finishes instead of staying under the splash screen.
        if (SoftKeyboard_uni.signalActiveForThem){
            SoftKeyboard_uni.signalActiveForThem=false;
            startActivity(new Intent(MainActivity_home.this,Splaish_Act.class));
            finish();
        }
        super.onStart();
    }

    /**
     * Returns true only when the system's default input method is exactly this app's
     * SoftKeyboard_uni component. A null setting gives false, because equals on a ComponentName
     * returns false for null.
     */
    public boolean isInputMthodEnabled(){

        ComponentName componentName = ComponentName.unflattenFromString(Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD));

        ComponentName componentNameDefult = new ComponentName(getApplicationContext(), SoftKeyboard_uni.class);

        if  (componentNameDefult.equals(componentName)){
            return true;
        }else {
            return false;

        }
    }
    @Override
    protected void onResume() {
        // From Android 13 the receiver can be registered with RECEIVER_NOT_EXPORTED, which limits
        // "service_signal" to broadcasts sent from inside this app. Older versions use the plain
        // overload. Registration happens on every onResume, and onPause removes it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            registerReceiver(signilcheck,new IntentFilter("service_signal"),RECEIVER_NOT_EXPORTED);
        }
        else registerReceiver(signilcheck,new IntentFilter("service_signal"));


        super.onResume();

        // When the settings screen has set its static set_main flag, this activity recreates
        // itself; restartActivity clears the flag first.
        if (Settings_Act_uni.set_main)
            restartActivity();

        // Both flags are first assumed true with their animations cleared, and the checks below
        // mark and animate only the first step that is not done.
        try {
            enable_keyboard_layout.clearAnimation();
            enable=true;
        } catch (Exception e) {

        }
        try {
            set_keyboard_layout.clearAnimation();
            set=true;
        } catch (Exception e) {
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // For example, if the keyboard is not enabled, enable becomes false and that row bounces
        // while set stays true. If it is enabled but not the default, set becomes false and the
        // set row bounces. If both hold, both flags stay true.
        if (!imm.getEnabledInputMethodList().toString().contains(getPackageName())) {

            enable_keyboard_layout.startAnimation(my_holder.bounce_animation);
            enable=false;
        }
        else if (!isInputMthodEnabled()){
            set_keyboard_layout.startAnimation(my_holder.bounce_animation);
            set=false;
        }


        // new in app update
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                try {
                    appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.IMMEDIATE,
                            MainActivity_home.this,
                            MY_REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Of its fields, the only ones set in this activity are the two animations, loaded in
     * onCreate.
     */
    public class Holder {
        private String gridPackage1;
        private String gridPackage2;
        private String gridPackage3;
        private String gridPackage4;
        private String gridPackage5;
        private String gridPackage6;
        private String gridPackage7;
        private String gridPackage8;
        private String gridPackage9;
        private Drawable drawableG1;
        private Drawable drawableG2;
        private Drawable drawableG3;
        private Drawable drawableG4;
        private Drawable drawableG5;
        public String packageName;
        private Drawable drawableG6;
        private Drawable drawableG7;
        private Drawable drawableG8;
        private Drawable drawableG9;
        Drawable drawable;
        String title1; TextView title1_txtview;
        String title2; TextView title2_txtview;
        String title3; TextView title3_txtview;
        Animation animation;Animation bounce_animation;

    }

    /**
     * "txtExitYes" only dismisses the dialog and keeps the app open. "txtApply" opens the exit
     * screen and closes every activity below it in this task's affinity.
     */
    public void exitDialog() {
        final Dialog dialog = new Dialog(MainActivity_home.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.exit_dialog, null, false);
        // This changes the soft input mode of the activity's window, not the dialog's, and the
        // change stays after the dialog closes.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Sets the size only after setContentView on the dialog: full width, wrapped height,
        // centered, with a transparent window background so the layout draws its own shape.
        window.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);

        view.findViewById(R.id.txtExitYes).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.txtApply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed before the exit screen starts, so it is not left attached
                // to an activity that finishAffinity is about to close.
                dialog.cancel();
                dialog.dismiss();
                startActivity(new Intent(MainActivity_home.this, Exit_Act.class));
                finishAffinity();
            }
        });


        // The dialog has no dismiss listener, so closing it by back or an outside tap simply
        // leaves the home screen as it was.
        dialog.show();

    }




}
