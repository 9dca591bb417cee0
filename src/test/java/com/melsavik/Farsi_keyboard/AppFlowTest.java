/*
 * Robolectric tests that drive the companion app's screens from the splash onward, as a user
 * would: language choice, home, the guides, the microphone permission screen, the exit screen and
 * the instructions. Before every test, freshState clears the static flags that the activities and
 * the keyboard service share. It also makes another keyboard the system default, so each test
 * starts with this keyboard neither default nor signalled. The helpers launch or click and then
 * drain the main looper, because the code under test posts its work. Each test then reads the next
 * started intent from the activity's shadow and asserts on its target class or data.
 */
package com.melsavik.Farsi_keyboard;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.melsavik.Farsi_keyboard.New_Acts.*;
import com.melsavik.Farsi_keyboard.ads.MyInterstitialController;
import com.melsavik.Farsi_keyboard.ads.MyPrefHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The companion app's jobs, run from the splash as a user would. */
@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {
    /**
     * Robolectric supplies a fresh Application for each test, so preferences and settings written
     * here do not carry over between tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private static final String[] MIC = {Manifest.permission.RECORD_AUDIO};
    /**
     * The "package/class" form is the one Settings.Secure.DEFAULT_INPUT_METHOD stores; writing
     * this string makes this app's keyboard the default.
     */
    private final String ours = app.getPackageName() + "/" + SoftKeyboard_uni.class.getName();

    @Before
    public void freshState() {
        // These are static fields, which live as long as the JVM, so a value left set by one test
        // would leak into the next without this reset.
        SoftKeyboard_uni.signalActiveForThem = false;
        Settings_Act_uni.set_main = false;
        PermissionConstant.Permission = false;
        PermissionConstant.dontallow = false;
        Shared.drawableG1 = Shared.drawableG2 = Shared.drawableG3 = null;
        MyInterstitialController.getInstance().setNUll();
        // Making the stock keyboard the default puts every home-screen step in its "not set yet"
        // branch until a test calls setDefaultKeyboard(ours).
        setDefaultKeyboard("com.android.inputmethod.latin/.LatinIME");
    }

    private static void idle() { ImeHost.idle(); }

    private static void idleFor(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    private static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() runs create, start, resume and visible; the following idle() then runs whatever
        // those callbacks posted.
        T a = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return a;
    }

    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
        // Returns null when the click started nothing; getNextStartedActivity consumes the intent
        // it returns, so repeated calls step through the starts in order.
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Works only for explicit intents, since an implicit one has no component and getComponent()
     * gives null.
     */
    private static String target(Intent i) { return i.getComponent().getClassName(); }

    private void setDefaultKeyboard(String component) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, component);
    }

    private static String toast() { return ShadowToast.getTextOfLatestToast(); }

    private static String text(View group, int child) {
        // Reads the given child of a ViewGroup as a TextView; the child index depends on the
        // screen's layout order.
        return ((TextView) ((ViewGroup) group).getChildAt(child)).getText().toString();
    }

    private boolean farsiStored() {
        // The tests treat true under "language_en" as "Farsi chosen"; when the key is absent the
        // result is false.
        return PreferenceManager.getDefaultSharedPreferences(app).getBoolean("language_en", false);
    }

    // ---- 1. splash ----
    @Test
    public void splashTakesConfigThenStartOpensLanguageChoiceFirstHomeAfter() {
        MyPrefHelper pref = MyPrefHelper.getPrefIns(app);
        // Values that differ from what the splash stores (9 and 7 against 3 and 1) make the later
        // assertions prove the splash overwrote them.
        pref.setIsShowAd(false);
        pref.setIsBannerAd(false);
        pref.setUserActionFirebaseCounter(9);
        pref.setFirebaseNumberOfInterstitialAdsCounter(7);
        // Only create() has run, so the start button is still hidden behind the progress bar.
        ActivityController<Splaish_Act> c = Robolectric.buildActivity(Splaish_Act.class).create();
        Splaish_Act splash = c.get();
        View start = splash.findViewById(R.id.startbtn), bar = splash.findViewById(R.id.progressBar);
        assertEquals(View.GONE, start.getVisibility());
        assertEquals(View.VISIBLE, bar.getVisibility());
        c.start().resume().visible();
        idle(); // consent answers (allowed), remote config completes, the interstitial load fails (no fill)
        // After the config step the splash has stored true, true, 3 and 1, replacing the false,
        // false, 9 and 7 written above.
        assertTrue(pref.getIsShowAd());
        assertTrue(pref.getIsBannerAd());
        assertEquals(3, pref.getUserActionFirebaseCounter());
        assertEquals(1, pref.getFirebaseNumberOfInterstitialAdsCounter());
        // The failed interstitial load is detected only through the "MyInterstitial" log tag.
        assertTrue(ShadowLog.getLogsForTag("MyInterstitial").stream().anyMatch(l -> l.msg.contains("onAdFailedToLoad")));
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(View.GONE, bar.getVisibility());

        // The flag is raised just before the press so the test can check that pressing start
        // clears it.
        SoftKeyboard_uni.signalActiveForThem = true;
        Intent next = click(splash, R.id.startbtn);
        // The first press opens language choice and marks it as coming from the splash; the second
        // splash below goes straight home, so the first press must have recorded the first run.
        assertEquals(Lang_select_act.class.getName(), target(next));
        assertTrue(next.getBooleanExtra("splashAct", false));
        assertTrue(splash.isFinishing());
        assertFalse(SoftKeyboard_uni.signalActiveForThem);

        assertEquals(MainActivity_home.class.getName(), target(click(launch(Splaish_Act.class, null), R.id.startbtn)));
    }

    @Test
    public void splashFallbackShowsStartAfterEightSeconds() {
        ActivityController<Splaish_Act> c = Robolectric.buildActivity(Splaish_Act.class).create();
        // Dropping every queued message after create removes the answers the splash waits for,
        // leaving only its fallback timer to reveal the start button.
        Shadow.<ShadowPausedMessageQueue>extract(Looper.getMainLooper().getQueue()).reset(); // no answer comes
        Splaish_Act splash = c.start().resume().visible().get();
        // Running 7900 ms and then 200 ms more places the fallback between 7.9 and 8.1 seconds,
        // about eight seconds after resume.
        idleFor(7900);
        assertEquals(View.GONE, splash.findViewById(R.id.startbtn).getVisibility());
        idleFor(200);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.startbtn).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.progressBar).getVisibility());
    }

    // ---- 2. language choice ----
    @Test
    public void languageChoiceHighlightsTapsAndStores() {
        // Storing true before launch makes the screen highlight Farsi on opening.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("language_en", true).commit();
        Lang_select_act a = launch(Lang_select_act.class, null);
        int hi = a.getColor(R.color.asfando_color);
        TextView eng = a.findViewById(R.id.eng_text), far = a.findViewById(R.id.far_text);
        assertEquals(hi, far.getCurrentTextColor());
        assertNotEquals(hi, eng.getCurrentTextColor());
        // Back does not close the screen; it only shows the please_select toast.
        a.onBackPressed();
        assertEquals(a.getString(R.string.please_select), toast());
        assertFalse(a.isFinishing());
        click(a, R.id.eng_radio);
        assertEquals(hi, eng.getCurrentTextColor());
        assertNotEquals(hi, far.getCurrentTextColor());
        assertNull(click(a, R.id.done)); // not from the splash: it only closes
        assertTrue(a.isFinishing());
        // Choosing English stores false under "language_en".
        assertFalse(farsiStored());
    }

    @Test
    public void farsiFromSplashOpensHomeAndScreensShowFarsi() {
        // The splashAct extra makes Done open home instead of only closing.
        Lang_select_act a = launch(Lang_select_act.class, new Intent(app, Lang_select_act.class).putExtra("splashAct", true));
        click(a, R.id.far_radio);
        Intent home = click(a, R.id.done);
        assertEquals(MainActivity_home.class.getName(), target(home));
        assertTrue(farsiStored());

        MainActivity_home h = launch(MainActivity_home.class, home);
        assertEquals(h.getString(R.string.lbl_enable_keyboard_fa), text(h.findViewById(R.id.enablekeyboard_layout_new), 0));
        click(h, R.id.menu_drawer_btn);
        // With Farsi stored the drawer opens from END, whereas homeDrawerEntriesAndMenuRows checks
        // START under the default language.
        assertTrue(((DrawerLayout) h.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.END));
        View nav = h.findViewById(R.id.nav_view); // against the right edge, beside the menu button
        // A right edge equal to the window width and a non-zero left edge mean the panel sits at
        // the right side.
        assertEquals(h.getWindow().getDecorView().getWidth(), nav.getRight());
        assertNotEquals(0, nav.getLeft());
        ArrayList<View> row = new ArrayList<>();
        nav.findViewsWithText(row, "تنظیمات", View.FIND_VIEWS_WITH_TEXT); // the menu's Settings row
        assertEquals(1, row.size());
        click(h, R.id.typing_layout);
        // The keyboard is not enabled, so the typing step shows the Farsi form of the enable
        // error.
        assertEquals(h.getString(R.string.enable_error_fa), toast());

        Exit_Act e = launch(Exit_Act.class, null);
        assertEquals(e.getString(R.string.lbl_exit_fa), text(e.findViewById(R.id.exit_layout), 0));
        InstructionsAct i = launch(InstructionsAct.class, null);
        // The instructions text is taken from the first child of the Done button's parent.
        assertTrue(text((View) i.findViewById(R.id.instructions_done).getParent(), 0).contains("راهنمای"));
    }

    // ---- 3. home ----
    @Test
    public void homeEnableSetAndTypingSteps() {
        ActivityController<MainActivity_home> c = Robolectric.buildActivity(MainActivity_home.class).setup();
        MainActivity_home h = c.get();
        idle();
        assertNull(shadowOf(h).getNextStartedActivity()); // update check: none available, nothing starts
        // With the keyboard neither enabled nor default, "set" asks the user to enable it first,
        // typing is refused and "enable" opens the animated guide.
        click(h, R.id.set_keyboardlayout_new);
        assertEquals(h.getString(R.string.enable_mesage_farst), toast());
        click(h, R.id.typing_layout);
        assertEquals(h.getString(R.string.enable_error), toast());
        assertEquals(Enable_gif_Act.class.getName(), target(click(h, R.id.enablekeyboard_layout_new)));

        // This registers the service as enabled in the shadow InputMethodManager; the pause and
        // resume below make home read the state again.
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(Collections.singletonList(
                new InputMethodInfo(app.getPackageName(), SoftKeyboard_uni.class.getName(), "Farsi", null))); // enabled in settings
        c.pause().resume();
        click(h, R.id.enablekeyboard_layout_new);
        assertEquals(h.getString(R.string.enable_mesage), toast());
        int toasts = ShadowToast.shownToastCount();
        assertNull(click(h, R.id.set_keyboardlayout_new)); // Android 12+: the system picker, no screen of ours
        // An unchanged toast count shows that this step also shows no toast.
        assertEquals(toasts, ShadowToast.shownToastCount());
        click(h, R.id.typing_layout);
        assertEquals(h.getString(R.string.enable_error), toast());

        // Once this keyboard is the default, "set" confirms it and the typing step opens
        // TypingAct.
        setDefaultKeyboard(ours);
        c.pause().resume();
        click(h, R.id.set_keyboardlayout_new);
        assertEquals(h.getString(R.string.set_mesage), toast());
        assertEquals(TypingAct.class.getName(), target(click(h, R.id.typing_layout)));
    }

    @Test
    public void homeOpensThemesSettingsAndInstructions() {
        MainActivity_home h = launch(MainActivity_home.class, null);
        assertEquals(ThemeAct.class.getName(), target(click(h, R.id.themes_layout_new)));
        Intent settings = click(h, R.id.setting_layout_new);
        assertEquals(Settings_Act_uni.class.getName(), target(settings));
        assertTrue(settings.getBooleanExtra("mainAct", false));
        // third action reaches the remote counter (3): the interstitial is tried, none loads, the screen still opens
        assertEquals(InstructionsAct.class.getName(), target(click(h, R.id.how_to_use_layout)));
        assertEquals(InstructionsAct.class.getName(), target(click(h, R.id.instruction_btn))); // first time: direct
        assertEquals(InstructionsAct.class.getName(), target(click(h, R.id.instruction_btn))); // then through the controller
        // Five clicks leave the counter at 4, so one of them opens its screen without being
        // counted.
        assertEquals(4, MyPrefHelper.getPrefIns(app).getUserActionCounter()); // the actions it counted
    }

    @Test
    public void homeDrawerEntriesAndMenuRows() {
        MainActivity_home h = launch(MainActivity_home.class, null);
        DrawerLayout drawer = h.findViewById(R.id.drawer_layout);
        int[] entries = {R.id.switch_lng, R.id.more_apps_layout, R.id.rate_us_layout, R.id.privacy_policy_layout};
        // Index 0 expects an activity class name and the others expect URIs, which matches the k
        // == 0 branch in the loop below.
        String[] expected = {Lang_select_act.class.getName(), "market://search?q=pub:" + h.getString(R.string.account_name),
                "market://details?id=" + h.getPackageName(), "https://publisher.example/privacy_policy.html"};
        for (int k = 0; k < entries.length; k++) {
            click(h, R.id.menu_drawer_btn);
            // Under the default language the drawer opens from START.
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));
            Intent i = click(h, entries[k]);
            assertEquals(expected[k], k == 0 ? target(i) : i.getDataString());
            // Each entry closes the drawer as well as starting its target.
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
        Intent share = click(h, R.id.Share_app_layout);
        // Share goes through a chooser whose wrapped intent is ACTION_SEND.
        assertEquals(Intent.ACTION_SEND, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());

        click(h, R.id.menu_drawer_btn);
        click(h, R.id.close_app_layout_drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The close entry shuts the drawer and then shows a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // the menu rows reach onNavigationItemSelected
        int[] rows = {R.string.lbl_how_to_use, R.string.lbl_settings};
        String[] opens = {InstructionsAct.class.getName(), Settings_Act_uni.class.getName()};
        for (int k = 0; k < rows.length; k++) {
            click(h, R.id.menu_drawer_btn);
            ArrayList<View> found = new ArrayList<>();
            h.findViewById(R.id.nav_view).findViewsWithText(found, h.getString(rows[k]), View.FIND_VIEWS_WITH_TEXT);
            found.removeIf(v -> !v.hasOnClickListeners()); // the row, not the header entry of the same name
            found.get(0).performClick();
            idle();
            assertEquals(opens[k], target(shadowOf(h).getNextStartedActivity()));
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }

        // With no store app installed, rate-us falls back to the https store page.
        withBrowserOnly();
        click(h, R.id.menu_drawer_btn);
        assertEquals("https://play.google.com/store/apps/details?id=" + h.getPackageName(), click(h, R.id.rate_us_layout).getDataString());
    }

    @Test
    public void homeBackClosesDrawerElseAsksToExit() {
        MainActivity_home h = launch(MainActivity_home.class, null);
        DrawerLayout drawer = h.findViewById(R.id.drawer_layout);
        click(h, R.id.menu_drawer_btn);
        h.onBackPressed();
        // A back press while the drawer is open only closes the drawer and shows no dialog.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowDialog.getLatestDialog());

        h.onBackPressed();
        Dialog stay = ShadowDialog.getLatestDialog();
        // txtExitYes dismisses the dialog and leaves home running.
        stay.findViewById(R.id.txtExitYes).performClick();
        assertFalse(stay.isShowing());
        assertFalse(h.isFinishing());
        h.onBackPressed();
        // txtApply opens the exit screen and finishes home.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtApply).performClick();
        assertEquals(Exit_Act.class.getName(), target(shadowOf(h).getNextStartedActivity()));
        assertTrue(h.isFinishing());
    }

    @Test
    public void homeSignalsLeadToSplash() {
        ActivityController<MainActivity_home> home = Robolectric.buildActivity(MainActivity_home.class).setup();
        MainActivity_home h = home.get();
        // The pause and resume here check that resuming does not register a second receiver; two
        // receivers would start the splash twice.
        home.pause().resume();
        // setPackage confines the "service_signal" broadcast to this app's receivers.
        app.sendBroadcast(new Intent("service_signal").setPackage(app.getPackageName()));
        idle();
        assertEquals(Splaish_Act.class.getName(), target(shadowOf(h).getNextStartedActivity()));
        assertNull("one receiver after pausing and resuming", shadowOf(h).getNextStartedActivity());

        // With the flag already raised when home launches, home forwards to the splash, finishes
        // itself and clears the flag.
        SoftKeyboard_uni.signalActiveForThem = true;
        MainActivity_home again = launch(MainActivity_home.class, null);
        assertEquals(Splaish_Act.class.getName(), target(shadowOf(again).getNextStartedActivity()));
        assertTrue(again.isFinishing());
        assertFalse(SoftKeyboard_uni.signalActiveForThem);
    }

    @Test
    public void homeAsksRecordAudioOnceKeyboardIsDefault() {
        MainActivity_home h = launch(MainActivity_home.class, null);
        h.onWindowFocusChanged(true);
        // Gaining focus triggers a delayed check; waiting 600 ms lets it run.
        idleFor(600);
        assertNull(shadowOf(h).getNextStartedActivityForResult()); // another keyboard is default: no request

        setDefaultKeyboard(ours);
        h.onWindowFocusChanged(true);
        idleFor(600);
        // Robolectric records a runtime permission request as a for-result intent that carries the
        // requested names under EXTRA_REQUEST_PERMISSIONS_NAMES.
        Intent request = shadowOf(h).getNextStartedActivityForResult().intent;
        assertArrayEquals(MIC, request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        // The permission is granted first, so the result delivered next agrees with the app's own
        // permission check.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(h).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, MIC)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED}));
        idle();
        assertTrue(PermissionConstant.Permission);
        assertEquals("Keyboard enabled", toast());

        int toasts = ShadowToast.shownToastCount();
        h.onWindowFocusChanged(true);
        idleFor(600);
        assertEquals(toasts, ShadowToast.shownToastCount()); // asked once per screen
    }

    // ---- 4. guides ----
    @Test
    public void guidesAnimateThenOpenSystemScreens() throws Exception {
        Enable_gif_Act e = launch(Enable_gif_Act.class, null);
        ImageView gif = e.findViewById(R.id.imagetest);
        // Polls for at most 300 × 30 ms, about nine seconds of real time, idling the looper each
        // turn so Glide's result can be delivered.
        for (int k = 0; k < 300 && gif.getDrawable() == null; k++) { // Glide decodes off the main thread
            Thread.sleep(30);
            idle();
        }
        assertNotNull(gif.getDrawable());
        // Back is ignored here; the screen leaves on its own after two seconds, opening the input
        // method settings and finishing.
        e.onBackPressed();
        assertFalse(e.isFinishing());
        idleFor(2000);
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(e).getNextStartedActivity().getAction());
        assertTrue(e.isFinishing());

        Select_gif_Act s = launch(Select_gif_Act.class, null);
        idleFor(2000);
        assertTrue(s.isFinishing());
        assertNull(shadowOf(s).getNextStartedActivity()); // the picker is a system dialog
    }

    // ---- 9. permission screen ----
    @Test
    public void permissionGrantedFinishesAtOnce() {
        // Granting the permission before launch means no request is made: the screen sets
        // Permission and finishes during launch.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Permisson p = launch(Permisson.class, null);
        assertTrue(p.isFinishing());
        assertTrue(PermissionConstant.Permission);
        assertFalse(PermissionConstant.dontallow);
    }

    @Test
    public void permissionDeniedDialogAllowAsksAgainDontAllowFinishes() {
        Permisson p = launch(Permisson.class, null);
        // Launch alone sends the RECORD_AUDIO request.
        assertArrayEquals(MIC, shadowOf(p).getLastRequestedPermission().requestedPermissions);
        // A denial shows a dialog; its positive button makes a new request, seen as a different
        // recorded request object.
        p.onRequestPermissionsResult(Permisson.MY_PERMISSIONS_REQUEST_RECORD_AUDIO, MIC, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertFalse(PermissionConstant.Permission);
        Object first = shadowOf(p).getLastRequestedPermission();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNotSame(first, shadowOf(p).getLastRequestedPermission());
        assertFalse(p.isFinishing());

        p.onRequestPermissionsResult(Permisson.MY_PERMISSIONS_REQUEST_RECORD_AUDIO, MIC, new int[0]); // interrupted
        // The negative button sets dontallow and finishes the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(PermissionConstant.dontallow);
        assertTrue(p.isFinishing());
    }

    // ---- 10. exit screen ----
    @Test
    public void exitBannerNoFillAndButtons() {
        Exit_Act e = launch(Exit_Act.class, null);
        // With no ad fill, the loader and the bottom layout are hidden.
        assertEquals(View.GONE, e.findViewById(R.id.ad_loader).getVisibility());
        assertEquals(View.GONE, e.findViewById(R.id.bottom_layout).getVisibility());
        assertEquals(View.GONE, e.findViewById(R.id.ads_layout).getVisibility()); // Shared holds no apps
        assertEquals("market://search?q=pub:" + e.getString(R.string.account_name), click(e, R.id.more_apps_layout).getDataString());
        assertEquals("market://details?id=" + e.getPackageName(), click(e, R.id.rate_app_layout).getDataString());
        assertEquals(Intent.ACTION_SEND, click(e, R.id.feedback_layout).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        click(e, R.id.exit_layout);
        assertTrue(e.isFinishing());

        Exit_Act back = launch(Exit_Act.class, null);
        assertEquals(MainActivity_home.class.getName(), target(click(back, R.id.backto_app_layout)));
        assertTrue(back.isFinishing());

        // Without a store app the store's web pages open in the browser.
        withBrowserOnly();
        Exit_Act web = launch(Exit_Act.class, null);
        assertEquals("https://play.google.com/store/search?q=pub:" + web.getString(R.string.account_name), click(web, R.id.more_apps_layout).getDataString());
        assertEquals("https://play.google.com/store/apps/details?id=" + web.getPackageName(), click(web, R.id.rate_app_layout).getDataString());
    }

    /** A device with a browser and no store app: starting a market:// link fails. */
    private void withBrowserOnly() {
        // checkActivities(true) makes startActivity fail for an intent that no registered activity
        // resolves, as on a real device.
        shadowOf(app).checkActivities(true);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
    }

    @Test
    public void exitShowsPromotedAppsOnlyWhenSharedHoldsThemOnline() {
        // Filling the icon, title and package in Shared makes the exit screen show one promoted
        // app.
        Shared.drawableG1 = new ColorDrawable(0xFF2E7D32);
        Shared.title1 = "Promoted";
        Shared.getInstance().gridPackage1 = "org.example.promoted";
        Exit_Act e = launch(Exit_Act.class, null);
        assertEquals(View.VISIBLE, e.findViewById(R.id.ads_layout).getVisibility());
        assertEquals("Promoted", ((TextView) e.findViewById(R.id.title1)).getText().toString());
        assertEquals("market://details?id=org.example.promoted", click(e, R.id.ad1_layout).getDataString());

        // A null active network means offline; the promotion is then hidden even though Shared
        // still holds an app.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Exit_Act offline = launch(Exit_Act.class, null);
        assertEquals(View.GONE, offline.findViewById(R.id.ads_layout).getVisibility());
    }

    // ---- 11. instructions ----
    @Test
    public void instructionsShowStepsAndDoneCloses() {
        InstructionsAct i = launch(InstructionsAct.class, null);
        View list = (View) i.findViewById(R.id.instructions_done).getParent();
        // The steps are children 1 to 4, each starting with its number.
        assertTrue(text(list, 1).startsWith("1. Enable the keyboard"));
        assertTrue(text(list, 4).startsWith("4. Type"));
        click(i, R.id.instructions_done);
        assertTrue(i.isFinishing());
    }
}
