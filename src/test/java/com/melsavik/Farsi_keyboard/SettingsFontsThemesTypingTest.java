/*
 * Robolectric tests that launch the settings, font, theme and typing-test activities, click their
 * views by id, and check the switches, the default SharedPreferences, toasts, dialogs, the
 * clipboard, the soft-input state and any activity started. A few helpers keep the tests short.
 * launch builds and fully sets up an activity, and click performs a click and then calls
 * ImeHost.idle. rows, with collect, turns a list into its item rows, and checkedRow finds the one
 * whose chekboz box is ticked. Preferences are written before a screen is launched so it reads
 * them at start, and several tests launch a screen again to check what was stored.
 */
package com.melsavik.Farsi_keyboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.melsavik.Farsi_keyboard.New_Acts.Font_Act;
import com.melsavik.Farsi_keyboard.New_Acts.Lang_select_act;
import com.melsavik.Farsi_keyboard.New_Acts.Settings_Act_uni;
import com.melsavik.Farsi_keyboard.New_Acts.ThemeAct;
import com.melsavik.Farsi_keyboard.New_Acts.TypingAct;

import github.ankushsachdeva.emojicon.emoji.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Companion screens: settings, fonts, themes and the typing test, driven through their own views. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFontsThemesTypingTest {
    private Context app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // A static field on the keyboard service class, reset before every test so a value left by
        // an earlier test in the same class loader does not carry over.
        SoftKeyboard_uni.signalActiveForThem = false;
    }

    private static <T extends Activity> T launch(Class<T> c) {
        // setup() drives create, start, post-create, resume and visible, so views and their
        // listeners are in place when get() returns.
        return Robolectric.buildActivity(c).setup().get();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // The stub RecyclerView's notifyItemChanged posts its rebind to the main looper, so a
        // changed row shows only on a later pass; every click here is followed by ImeHost.idle
        // before a test reads the screen.
        ImeHost.idle();
    }

    private static boolean on(Activity a, int id) {
        // Casts to SwitchCompat, so the id must name a switch (the *_checkbox ids on the settings
        // screen); any other view type throws ClassCastException.
        return ((SwitchCompat) a.findViewById(id)).isChecked();
    }

    /** The grid's rows in screen order: each view holding a marker view (font_text or iv_image). */
    private static List<View> rows(Activity a, int grid, int marker) {
        List<View> out = new ArrayList<>();
        collect(a.findViewById(grid), marker, out);
        return out;
    }

    private static void collect(View v, int marker, List<View> out) {
        // The marker's direct parent is taken as the row, so the marker must be an immediate child
        // of the item view; an item holding two markers would be added twice.
        if (v.getId() == marker) out.add((View) v.getParent());
        if (v instanceof ViewGroup) {
            // Depth-first in child index order, so rows come out in the order the stub
            // RecyclerView placed them: for a grid, left to right along each row, then down.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), marker, out);
        }
    }

    private static int checkedRow(List<View> rows) {
        // found starts at -1, so a second ticked row fails the assert, and a list with no ticked
        // row returns -1; a row without a chekboz view gives null from findViewById and throws on
        // isChecked.
        int found = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (((CheckBox) rows.get(i).findViewById(R.id.chekboz)).isChecked()) {
                assertEquals("only one row ticked", -1, found);
                found = i;
            }
        }
        return found;
    }

    // 5. Settings

    @Test
    public void settingsRowsToggleSwitchesAndStoreThem() {
        Settings_Act_uni a = launch(Settings_Act_uni.class);
        assertTrue(on(a, R.id.key_preview_checkbox));
        assertFalse(on(a, R.id.vibrate_checkbox));
        assertTrue(on(a, R.id.sound_checkbox));
        assertTrue(on(a, R.id.prediction_checkbox));
        assertFalse(on(a, R.id.autocompletion_checkbox));

        // The row layouts, not the switches, are clicked; each getBoolean default below is the
        // opposite of the expected value, so a key that was never written fails.
        click(a, R.id.key_preview_layout);
        click(a, R.id.vibrate_layout);
        click(a, R.id.sound_layout);
        click(a, R.id.autocompletion_layout);
        assertFalse(prefs.getBoolean("prefKeyPreview", true));
        assertTrue(prefs.getBoolean("prefVibrate", false));
        assertFalse(prefs.getBoolean("prefSound", true));
        assertTrue(prefs.getBoolean("prefAutoComplate", false));

        // The new instance gets its state only from preferences, so matching switches prove the
        // values were stored and not just shown.
        Settings_Act_uni again = launch(Settings_Act_uni.class);
        assertFalse(on(again, R.id.key_preview_checkbox));
        assertTrue(on(again, R.id.vibrate_checkbox));
        assertFalse(on(again, R.id.sound_checkbox));
        assertTrue(on(again, R.id.autocompletion_checkbox));
    }

    @Test
    public void autocompletionNeedsPredictionAndSaysSoInTheChosenLanguage() {
        prefs.edit().putBoolean("prefAutoComplate", true).commit();
        Settings_Act_uni a = launch(Settings_Act_uni.class);
        assertTrue(on(a, R.id.autocompletion_checkbox));

        // Turning prediction off also clears autocompletion, on screen and in preferences.
        click(a, R.id.prediction_layout);
        assertFalse(on(a, R.id.prediction_checkbox));
        assertFalse(on(a, R.id.autocompletion_checkbox));
        assertFalse(prefs.getBoolean("prefPrediction", true));
        assertFalse(prefs.getBoolean("prefAutoComplate", true));

        // With prediction off, the autocompletion row does not switch on and shows a toast
        // instead.
        click(a, R.id.autocompletion_layout);
        assertFalse(on(a, R.id.autocompletion_checkbox));
        assertEquals(app.getString(R.string.autocompletion_erro), ShadowToast.getTextOfLatestToast());

        // Setting the key named by the language_en string to true changes the toast to
        // autocompletion_erro_oth, checked on a fresh launch.
        prefs.edit().putBoolean(app.getString(R.string.language_en), true).commit();
        Settings_Act_uni fa = launch(Settings_Act_uni.class);
        click(fa, R.id.autocompletion_layout);
        assertEquals(app.getString(R.string.autocompletion_erro_oth), ShadowToast.getTextOfLatestToast());
        // With prediction back on, the same autocompletion click succeeds and both preferences are
        // stored true.
        click(fa, R.id.prediction_layout);
        click(fa, R.id.autocompletion_layout);
        assertTrue(prefs.getBoolean("prefPrediction", false));
        assertTrue(prefs.getBoolean("prefAutoComplate", false));
    }

    @Test
    public void settingsLanguageFontAndBackRows() {
        Settings_Act_uni a = launch(Settings_Act_uni.class);
        click(a, R.id.change_font);
        Intent font = shadowOf(a).getNextStartedActivity();
        assertEquals(Font_Act.class.getName(), font.getComponent().getClassName());
        // The default 0 in getIntExtra makes a missing FRAGMENT_ID extra fail.
        assertEquals(2, font.getIntExtra("FRAGMENT_ID", 0));

        // With prefTranslate true the font row starts nothing and shows a toast;
        // getNextStartedActivity already took the earlier intent, so null here means no new start.
        prefs.edit().putBoolean("prefTranslate", true).commit();
        click(a, R.id.change_font);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("Please turn off translate first", ShadowToast.getTextOfLatestToast());

        click(a, R.id.key_lang_layout);
        assertEquals(Lang_select_act.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The language row both starts Lang_select_act and finishes the settings screen.
        assertTrue(a.isFinishing());

        Settings_Act_uni b = launch(Settings_Act_uni.class);
        click(b, R.id.back_btn);
        assertTrue(b.isFinishing());
    }

    // 6. Fonts

    @Test
    public void fontsShowHelloInEachFontWithTheSavedOneChecked() {
        prefs.edit().putInt("font_id", 3).commit();
        // Both the saved font_id and the static Constants.FONT are set to 3, so the tick shows on
        // row 3 whichever of the two the screen reads.
        Constants.FONT = 3;
        Font_Act a = launch(Font_Act.class);
        List<View> rows = rows(a, R.id.recycler_view_fonts, R.id.font_text);
        String[] expected = {"Default", "𝐡𝐞𝐥𝐥𝐨", "ℎ𝑒𝑙𝑙𝑜", "𝒽ℯ𝓁𝓁ℴ", "𝔥𝔢𝔩𝔩𝔬", "𝕙𝕖𝕝𝕝𝕠", "𝚑𝚎𝚕𝚕𝚘", "ⓗⓔⓛⓛⓞ"};
        // Eight rows: Default, then the word hello in seven styled fonts; index i in this array is
        // font id i, so font 3 ticks row 3.
        assertEquals(expected.length, rows.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((TextView) rows.get(i).findViewById(R.id.font_text)).getText().toString());
        }
        assertEquals(3, checkedRow(rows));
    }

    @Test
    public void tappingAFontSavesItAndTicksIt() {
        prefs.edit().putInt("font_id", 0).commit();
        Constants.FONT = 0;
        // Kept as a controller so the test can drive the lifecycle down to destroy at the end.
        ActivityController<Font_Act> screen = Robolectric.buildActivity(Font_Act.class).setup();
        Font_Act a = screen.get();
        // The row, the parent of font_text, takes the click; row 2 is font id 2, which is then
        // saved, set in Constants.FONT and ticked.
        rows(a, R.id.recycler_view_fonts, R.id.font_text).get(2).performClick();
        ImeHost.idle();
        assertEquals(2, prefs.getInt("font_id", 0));
        assertEquals(2, Constants.FONT);
        // The rows are collected again, since the earlier list was read before the tap.
        assertEquals(2, checkedRow(rows(a, R.id.recycler_view_fonts, R.id.font_text)));
        screen.pause().stop().destroy();
        // After destroy the static Font_Act.adapter_font must be null, so no static field keeps
        // the closed screen's adapter.
        assertNull("the closed screen is not held", Font_Act.adapter_font);
    }

    // 7. Themes

    @Test
    public void themesShowTheAppliedOneAndApplyAnotherAfterConfirmation() {
        // Theme 3 is saved under the key named by theme_pref; the grid holds 14 themes and row 3
        // carries the tick.
        prefs.edit().putInt(app.getString(R.string.theme_pref), 3).commit();
        ThemeAct a = launch(ThemeAct.class);
        List<View> rows = rows(a, R.id.recycler_view1, R.id.iv_image);
        assertEquals(14, rows.size());
        assertEquals(3, checkedRow(rows));

        // Tapping a theme image opens a dialog; txtExitYes closes it without applying, so the
        // saved theme stays 3.
        rows.get(1).findViewById(R.id.iv_image).performClick();
        Dialog cancelled = ShadowDialog.getLatestDialog();
        cancelled.findViewById(R.id.txtExitYes).performClick();
        assertFalse(cancelled.isShowing());
        assertEquals(3, prefs.getInt(app.getString(R.string.theme_pref), -1));

        rows.get(5).findViewById(R.id.iv_image).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The dialog previews the tapped theme: row 5 shows drawable back6.
        assertEquals(R.drawable.back6, shadowOf(d.findViewById(R.id.theme_image).getBackground()).getCreatedFromResId());
        // Applying saves index 5, stores the preview's drawable id under picturePath, sets
        // theme_selected_pref, shows the theme_selecte toast and closes the dialog.
        d.findViewById(R.id.txtApply).performClick();
        ImeHost.idle();
        assertFalse(d.isShowing());
        assertEquals(5, prefs.getInt(app.getString(R.string.theme_pref), -1));
        assertEquals(R.drawable.back6, prefs.getInt("picturePath", -1));
        assertTrue(prefs.getBoolean(app.getString(R.string.theme_selected_pref), false));
        assertEquals(app.getString(R.string.theme_selecte), ShadowToast.getTextOfLatestToast());
        rows = rows(a, R.id.recycler_view1, R.id.iv_image);
        assertEquals(5, checkedRow(rows));

        // Tapping the theme already applied opens no new dialog (the latest is still d) and shows
        // the already toast.
        rows.get(5).findViewById(R.id.iv_image).performClick();
        assertSame(d, ShadowDialog.getLatestDialog());
        assertEquals(app.getString(R.string.already), ShadowToast.getTextOfLatestToast());
    }

    // 8. Typing test

    @Test
    public void typingFieldWithKeyboardUpDownClearAndCopy() {
        TypingAct a = launch(TypingAct.class);
        // Advancing the main looper 200 ms lets work posted with a delay at launch run; after that
        // the soft keyboard is reported shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        InputMethodManager imm = a.getSystemService(InputMethodManager.class);
        assertEquals(app.getString(R.string.enjoy_russian_keyboard), a.typing_tv.getHint().toString());
        assertTrue(shadowOf(imm).isSoftInputVisible());

        // down hides the soft input and up shows it again, as read from the shadow
        // InputMethodManager.
        click(a, R.id.down);
        assertFalse(shadowOf(imm).isSoftInputVisible());
        click(a, R.id.up);
        assertTrue(shadowOf(imm).isSoftInputVisible());

        // The word is typed through an ImeHost session started on the field, not set directly.
        new ImeHost().startOn(a.typing_tv).type(a.typing_tv, "hello");
        assertEquals("hello", a.typing_tv.getText().toString());
        // copy puts the field's text on the clipboard as the first item of the primary clip, with
        // the copied toast.
        click(a, R.id.copy);
        ClipboardManager cm = a.getSystemService(ClipboardManager.class);
        assertEquals("hello", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.copied), ShadowToast.getTextOfLatestToast());

        // cross empties the field; copying an empty field shows the tytpe toast instead.
        click(a, R.id.cross);
        assertEquals("", a.typing_tv.getText().toString());
        click(a, R.id.copy);
        assertEquals(app.getString(R.string.tytpe), ShadowToast.getTextOfLatestToast());
    }
}
