/*
 * Robolectric tests that type into TypingAct's field through an ImeHost keyboard session and check
 * transliteration to Persian and the styled fonts. setUp stores INPUT_LANGUAGE, resets the static
 * font state in Constants, opens the typing screen and starts the session. restartKeyboard repeats
 * the reset and starts a new session, so a test sees what the keyboard restores from preferences
 * alone. bar finds the bar views in the keyboard view's root, aLabel reads the 'a' key's label,
 * pickFont taps a row of a fresh Font_Act and inFont builds the expected styled text from
 * Fonts_text. Online words come from a local TransliterationServer, offline ones from
 * DatabaseHelper's dictionary.
 */
package com.melsavik.Farsi_keyboard;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.hijamoya.keyboardview.Keyboard;
import com.melsavik.Farsi_keyboard.Database_Helper.DatabaseHelper;
import com.melsavik.Farsi_keyboard.New_Acts.Font_Act;
import com.melsavik.Farsi_keyboard.New_Acts.TypingAct;
import com.melsavik.Farsi_keyboard.Utils.Fonts_text;

import github.ankushsachdeva.emojicon.emoji.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import translit.TransliterationServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * English-to-Persian transliteration and fancy fonts, typed in the typing test's field through the
 * keyboard on its English layout.
 */
@RunWith(RobolectricTestRunner.class)
public class TransliterationTest {

    private Application app;
    private SharedPreferences prefs;
    private TypingAct typing;
    private ImeHost host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Stored before the typing screen and the keyboard start, so both see it at launch.
        prefs.edit().putInt("INPUT_LANGUAGE", 1).commit();
        // Static state of earlier tests in this class loader: no font picked.
        Constants.FONT = 0;
        Constants.fonted = false;
        typing = Robolectric.buildActivity(TypingAct.class).setup().get();
        // Reassigned by restartKeyboard; tests always use the current host.
        host = new ImeHost().startOn(typing.typing_tv);
    }

    /** A new keyboard service, as after the system restarts it: the static state is back at its start. */
    private void restartKeyboard() {
        // Only the static state is reset; preferences are kept, so the new keyboard brings back
        // what earlier steps stored, such as the translate switch and the picked font.
        Constants.FONT = 0;
        Constants.fonted = false;
        host = new ImeHost().startOn(typing.typing_tv);
    }

    private View bar(int id) {
        // mInputView is static on SoftKeyboard_uni, so this searches the keyboard view made last;
        // the bar views sit in its root view, not in the keyboard view itself.
        return SoftKeyboard_uni.mInputView.getRootView().findViewById(id);
    }

    private String text() {
        return typing.typing_tv.getText().toString();
    }

    /** The label the keyboard shows on its 'a' key. */
    private String aLabel() {
        for (Keyboard.Key key : SoftKeyboard_uni.mInputView.getKeyboard().getKeys()) {
            // Either case matches, so a shifted layout is found too; a key with no label gives the
            // text null.
            if (key.codes[0] == 'a' || key.codes[0] == 'A') return String.valueOf(key.label);
        }
        throw new AssertionError("no 'a' key");
    }

    /** Opens Font_Act and taps the list item showing the given preview, as the user does. */
    private void pickFont(String preview) {
        Font_Act fonts = Robolectric.buildActivity(Font_Act.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches by case-insensitive containment; if nothing matches, get(0)
        // throws IndexOutOfBoundsException, and the match's parent is the row that takes the
        // click.
        fonts.findViewById(R.id.recycler_view_fonts).findViewsWithText(found, preview, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        ImeHost.idle();
    }

    private static String inFont(int font, String word) {
        StringBuilder out = new StringBuilder();
        // Each char is looked up as a one-char String in that font's table, and a char with no
        // entry appends the text null; inFont(3, "hi") joins the table's values for h and i.
        for (char c : word.toCharArray()) out.append(Fonts_text.font_name[font].get(String.valueOf(c)));
        return out.toString();
    }

    @Test
    public void translateSwitchTogglesIconSavesPrefAndTurnsFontsOffAndOn() {
        // Font 1 is picked first so the test can see the translate switch turn fonts off (keys
        // back to a plain a) and then on again.
        pickFont(inFont(1, "hello"));
        assertEquals(Fonts_text.font_name[1].get("a"), aLabel());
        ImageView icon = (ImageView) bar(R.id.translate_iv);

        bar(R.id.translate).performClick();
        assertTrue(host.ime.translate_checkbox.isChecked());
        assertEquals(R.drawable.transliterate_grid_new, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(prefs.getBoolean("prefTranslate", false));
        // Translate clears the static Constants.fonted, yet the font choice survives: turning
        // translate off below brings font 1's labels back.
        assertFalse(Constants.fonted);
        assertEquals("a", aLabel());

        restartKeyboard(); // the switch and its active icon come back
        icon = (ImageView) bar(R.id.translate_iv);
        assertTrue(host.ime.translate_checkbox.isChecked());
        assertEquals(R.drawable.transliterate_grid_new, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // A click on the new keyboard's bar turns translate off and switches the icon to its
        // inactive drawable.
        bar(R.id.translate).performClick();
        assertFalse(host.ime.translate_checkbox.isChecked());
        assertEquals(R.drawable.transliterate_inactive_new, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertFalse(prefs.getBoolean("prefTranslate", true));
        assertTrue(Constants.fonted);
        assertEquals(Fonts_text.font_name[1].get("a"), aLabel());
    }

    @Test
    public void onlineWordIsReplacedByFirstCandidateAndStored() throws Exception {
        TransliterationServer server = new TransliterationServer(0);
        server.start();
        try {
            // The keyboard is pointed at the running test server through transliteration_url
            // before translate is turned on.
            prefs.edit().putString("transliteration_url", server.getUrlPrefix()).commit();
            bar(R.id.translate).performClick();
            host.type(typing.typing_tv, "salam ");
            String typed = text();
            // The replacement is not in the field right after typing, so the loop runs the main
            // looper 100 ms and sleeps 100 ms per round, up to 100 rounds, until the text differs.
            for (int i = 0; i < 100 && text().equals(typed); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
            // The expected word is the test server's first candidate for salam, followed by the
            // space that ended the word, and it must also be stored in the dictionary.
            String first = TransliterationServer.transliterate("salam");
            assertEquals(first + " ", text());
            assertEquals(first, new DatabaseHelper(app).getTransliteration("salam"));
        } finally {
            // Stopped in finally, so a failed assertion still frees the server.
            server.stop();
        }
    }

    @Test
    public void offlineWordIsReplacedFromDictionaryAndUnknownWordStays() {
        // No active network, so the word must come from the dictionary entry inserted below.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new DatabaseHelper(app).insertTransliteration("salam", "سلام");
        bar(R.id.translate).performClick();
        host.type(typing.typing_tv, "salam ");
        assertEquals("سلام ", text());
        // qwz has no entry and stays as typed after the replaced word.
        host.type(typing.typing_tv, "qwz ");
        assertEquals("سلام qwz ", text());

        // A password field keeps what is typed, with or without predictions.
        EditText pass = new EditText(typing);
        pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        typing.addContentView(pass, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // startOn returns the host bound to pass; salam is typed twice, once with predictions on
        // and once with prefPrediction false, and both stay in Latin letters.
        host.startOn(pass).type(pass, "salam ");
        prefs.edit().putBoolean("prefPrediction", false).commit();
        host.type(pass, "salam ");
        assertEquals("salam salam ", pass.getText().toString());

        // A newer version starts the table anew.
        assertEquals("salam", new DatabaseHelper(app, "DICTIONARY.db", null, 2).getTransliteration("salam"));
    }

    /** Without predictions letters go straight to the field: a comma must end the word, not type it again. */
    @Test
    public void withoutPredictionsACommaEndsTheWordOnce() {
        prefs.edit().putBoolean("prefPrediction", false).commit();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new DatabaseHelper(app).insertTransliteration("salam", "سلام");
        bar(R.id.translate).performClick();
        // ok has no entry and stays, the comma is typed only once after it, and salam is replaced
        // from the dictionary.
        host.type(typing.typing_tv, "ok, salam ");
        assertEquals("ok, سلام ", text());
    }

    @Test
    public void pickedFontRelabelsKeysAndRewritesWordsUntilDefault() {
        pickFont(inFont(3, "hello"));
        assertEquals(Fonts_text.font_name[3].get("a"), aLabel());
        host.type(typing.typing_tv, "hi ");
        // Each letter typed with font 3 picked appears as its entry in font table 3, and the
        // ending space stays plain.
        assertEquals(inFont(3, "hi") + " ", text());

        restartKeyboard(); // the saved font comes back on the keys and in typed words
        assertEquals(Fonts_text.font_name[3].get("a"), aLabel());
        host.type(typing.typing_tv, "hi ");
        // The field keeps the first word, so the second one follows it.
        assertEquals(inFont(3, "hi") + " " + inFont(3, "hi") + " ", text());

        // Default turns fonts off: the key reads a plain a and ok is typed unchanged, while words
        // typed earlier keep their font.
        pickFont("Default");
        assertEquals("a", aLabel());
        host.type(typing.typing_tv, "ok ");
        assertEquals(inFont(3, "hi") + " " + inFont(3, "hi") + " ok ", text());
    }
}
