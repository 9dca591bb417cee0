/*
 * Robolectric tests that run SoftKeyboard_uni as a device would and check what reaches real
 * EditText fields. show() binds a new ImeHost and its keyboard to a field and moves the keyboard's
 * root view into that field's activity, and next() starts input on another field with the same
 * keyboard. press() and type() send keys through the host, and moved() then reports the new cursor
 * and composing span back to the keyboard, as the device does after each edit. The assertions read
 * the shown layout through on(), key() and bar(), and read the default shared preferences where
 * the keyboard stores its language and settings. Everything else in the file depends on the fields
 * edit, host, ime and act, so show() must run first, and resetStatics() puts the keyboard's static
 * flags back to known values before every test.
 */
package com.melsavik.Farsi_keyboard;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.inputmethodservice.Keyboard;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.Editable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ImeTracker;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.android.internal.infra.AndroidFuture;
import com.android.internal.inputmethod.IInputMethodPrivilegedOperations;
import com.android.internal.inputmethod.InputMethodPrivilegedOperations;
import com.melsavik.Farsi_keyboard.New_Acts.PermissionConstant;
import com.melsavik.Farsi_keyboard.New_Acts.Permisson;
import com.melsavik.Farsi_keyboard.New_Acts.Settings_Act_uni;
import com.melsavik.Farsi_keyboard.New_Acts.Splaish_Act;
import com.melsavik.Farsi_keyboard.New_Acts.ThemeAct;
import com.melsavik.Farsi_keyboard.New_Acts.TypingAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The keyboard's jobs on real fields, driven as a device drives an input method: ImeHost binds
 * SoftKeyboard_uni to the field, keys go through onPress/onKey/onRelease, and after each key the
 * device reports the new selection together with the field's composing span.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {

    /**
     * Kept so the settings test can pause and stop the typing screen while the keyboard stays
     * bound.
     */
    private ActivityController<TypingAct> typingCtl;
    /**
     * The activity that holds the fields; activity() makes a plain one on demand when no typing
     * screen was opened, and place() uses it directly, so it must be set first.
     */
    private Activity act;
    /**
     * The field currently bound to the keyboard; press, moved, hardKey, tap and text all act on
     * it, so show() and next() replace it.
     */
    private EditText edit;
    private ImeHost host;
    private SoftKeyboard_uni ime;
    /**
     * Counts the hideMySoftInput calls that the stub in show() receives, one per requestHideSelf
     * that reaches the system side.
     */
    private int hides;

    /**
     * Static fields can keep values set by an earlier test, so each one the keyboard reads is
     * reset here before every test.
     */
    @Before
    public void resetStatics() {
        VoiceRecognitionAct.close = true;
        PermissionConstant.Permission = false;
        SoftKeyboard_uni.signalActiveForThem = false;
        // view() reads this static, so clearing it keeps a view from an earlier test from being
        // checked before this test's keyboard sets its own.
        SoftKeyboard_uni.mInputView = null;
        github.ankushsachdeva.emojicon.emoji.Constants.FONT = 0;
    }

    // ---- the host's part -------------------------------------------------------------------

    private static SharedPreferences prefs() {
        // The keyboard reads these same preferences, which is how the tests choose the language
        // and feature switches and read back what the keyboard stores.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Opens the typing test with the saved language (0 Farsi, 1 English) and starts the keyboard on its field. */
    private void typing(int lang) {
        // commit() writes at once, so the value is stored before the activity and keyboard start
        // and read it.
        prefs().edit().putInt("INPUT_LANGUAGE", lang).commit();
        // setup() takes the activity through create, start, resume and visible, so its field can
        // take focus.
        typingCtl = Robolectric.buildActivity(TypingAct.class).setup();
        act = typingCtl.get();
        show(typingCtl.get().typing_tv);
    }

    /** An EditText of the given input type and IME options, placed in an activity. */
    private EditText field(int type, int options) {
        // new EditText(activity()) is evaluated before place() runs, so act is already set when
        // place() uses it.
        return place(new EditText(activity()), type, options);
    }

    private Activity activity() {
        if (act == null) act = Robolectric.buildActivity(Activity.class).setup().get();
        return act;
    }

    /**
     * Gives the field its type and options before it takes focus, because the keyboard reads them
     * from the EditorInfo built when input starts.
     */
    private EditText place(EditText e, int type, int options) {
        e.setInputType(type);
        e.setImeOptions(options);
        act.addContentView(e, new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        e.requestFocus();
        return e;
    }

    /**
     * First focus: binds the keyboard and shows its window. Robolectric's window manager gives the
     * IME's own window no token (its final show() throws), so the keyboard's view is shown in the
     * field's activity window instead, where the popups anchored to it can open. The window manager
     * gives that window focus, so key events the keyboard sends reach the field. The system side of
     * requestHideSelf is recorded in hides.
     */
    private void show(EditText e) {
        edit = e;
        host = new ImeHost();
        ime = host.ime;
        // The privileged-ops holder is private, so it is read by reflection and given a stub that
        // only counts hides.
        InputMethodPrivilegedOperations ops = ReflectionHelpers.getField(ime, "mPrivOps");
        ops.set(new IInputMethodPrivilegedOperations.Default() {
            @Override
            public void hideMySoftInput(ImeTracker.Token token, int flags, int reason, AndroidFuture future) {
                hides++;
                // Completing the future lets the hide call return instead of waiting for a result.
                future.complete(null);
            }
        });
        // Starts input on the field, so the keyboard knows the field's EditorInfo before its
        // window is shown.
        host.startOn(e);
        try {
            ime.showWindow(true);
        } catch (IllegalStateException noWindowToken) {
            // see above
        }
        // A view can have only one parent, so the root is taken out of the IME window before it is
        // added to the activity.
        View root = ime.mainlayout;
        ((ViewGroup) root.getParent()).removeView(root);
        Activity a = (Activity) e.getContext();
        a.addContentView(root, new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, android.view.Gravity.BOTTOM));
        // Gives the activity's window focus, so key events go to the focused field.
        a.getWindow().getDecorView().getViewRootImpl().windowFocusChanged(true);
        // Runs the work the start and show posted to the main looper before the test goes on.
        ImeHost.idle();
    }

    /** Focus moves to another field: its input starts, then the same keyboard view is shown on it. */
    private void next(EditText e) {
        edit = e;
        // onCreateInputConnection fills this EditorInfo from the field's type and options, the way
        // the system does on a focus change.
        EditorInfo info = new EditorInfo();
        info.packageName = e.getContext().getPackageName();
        InputConnection ic = e.onCreateInputConnection(info);
        // startInput through the IME interface runs the keyboard's own onStartInput, and
        // onStartInputView then rebuilds the view with restarting false, as for a new field.
        ime.onCreateInputMethodInterface().startInput(ic, info);
        ImeHost.idle();
        ime.onStartInputView(info, false);
        ImeHost.idle();
    }

    /** Presses keys through the keyboard's own key handling. */
    private void press(int... codes) {
        host.type(edit, codes);
    }

    /**
     * codePoints() gives one code for each character, including those that need two UTF-16 units.
     */
    private void type(String s) { press(s.codePoints().toArray()); }

    /** The device's onUpdateSelection after an edit: the new cursor and the composing span (-1 when none). */
    private void moved(int before) {
        // Runs posted edits first, so the selection and span read below already include them.
        ImeHost.idle();
        Editable t = edit.getText();
        int after = edit.getSelectionEnd();
        // The old selection is collapsed at before and the new one at the field's current cursor.
        ime.onUpdateSelection(before, before, after, after,
                BaseInputConnection.getComposingSpanStart(t), BaseInputConnection.getComposingSpanEnd(t));
        ImeHost.idle();
    }

    private void hardKey(int keyCode, int meta) {
        int before = edit.getSelectionEnd();
        KeyEvent down = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, 0, meta);
        // An event the keyboard does not handle goes on to the field, as the system would send it;
        // the key-up always goes to the keyboard.
        if (!ime.onKeyDown(keyCode, down)) edit.dispatchKeyEvent(down);
        ime.onKeyUp(keyCode, new KeyEvent(0, 0, KeyEvent.ACTION_UP, keyCode, 0, meta));
        moved(before);
    }

    private String text() { return edit.getText().toString(); }

    private static LatinKeyboardView_melsavik view() { return SoftKeyboard_uni.mInputView; }

    /** True when the shown layout has keys with all these codes. */
    private static boolean on(int... codes) {
        List<Integer> shown = new ArrayList<>();
        // Only each key's first code is compared, so a key's other codes never count as shown.
        for (Keyboard.Key k : view().getKeyboard().getKeys()) shown.add(k.codes[0]);
        // Called with no codes, this returns true.
        for (int c : codes) if (!shown.contains(c)) return false;
        return true;
    }

    /**
     * Digits, '#' and the -5 key with no '@' and no -1 key tell the keypad apart from the symbol
     * pages, which also show '1' but do show '@'.
     */
    private static boolean keypad() { return on('1', '0', '#', -5) && !on('@') && !on(-1); }

    private static Keyboard.Key key(int code) {
        // Returns the first key in layout order with that code, or null; callers that read its
        // label or icon expect the key to exist.
        for (Keyboard.Key k : view().getKeyboard().getKeys()) if (k.codes[0] == code) return k;
        return null;
    }

    /**
     * Looks the id up under the keyboard's root view, wherever that root is attached now.
     */
    private <T extends View> T bar(int id) { return ime.mainlayout.findViewById(id); }

    private Button langButton() { return bar(R.id.btn_switch_language); }

    /**
     * -1 means no language has been stored yet.
     */
    private static int lang() { return prefs().getInt("INPUT_LANGUAGE", -1); }

    /** The words shown in the suggestion bar, in order. */
    private List<String> words() {
        List<String> out = new ArrayList<>();
        collect(bar(R.id.prediction), out, null);
        return out;
    }

    /**
     * Depth-first walk over the prediction bar: each R.id.words view's text is added to out when
     * out is not null, and the first view whose text equals find is returned; once a match is
     * found the walk stops, so a null find collects every word.
     */
    private static View collect(View v, List<String> out, String find) {
        if (v.getId() == R.id.words) {
            String w = ((TextView) v).getText().toString();
            if (out != null) out.add(w);
            return w.equals(find) ? v : null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = collect(((ViewGroup) v).getChildAt(i), out, find);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /**
     * The prediction area and the top buttons share the bar, so suggestions count as shown only
     * while the buttons are hidden.
     */
    private boolean suggestionsShown() {
        return bar(R.id.prediction).getVisibility() == View.VISIBLE
                && bar(R.id.buttons_top).getVisibility() != View.VISIBLE;
    }

    private void tap(View v) {
        // The cursor is read before the click so moved() can report the move the click caused.
        int before = edit.getSelectionEnd();
        v.performClick();
        moved(before);
    }

    /**
     * Takes the next started activity from Robolectric's queue, or null when none is left, so each
     * call checks only the newest launch.
     */
    private Intent started() { return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); }

    /**
     * Moves the main looper's clock forward and runs the delayed tasks due in that time, such as
     * the timed re-enabling of buttons.
     */
    private static void idleFor(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    // ---- 1. English --------------------------------------------------------------------------

    @Test
    public void englishTypesLettersWithAutoShiftShiftCapsLockDeleteAndSpace() {
        typing(1);
        assertTrue(on('q', -1));
        assertTrue("shift is on in an empty field", view().isShifted());
        // Auto-shift capitalises the first letter and the one after ". ", so "hi. ok" becomes "Hi.
        // Ok" and shift is off again.
        type("hi. ok");
        assertEquals("Hi. Ok", text());
        assertFalse(view().isShifted());

        // -1 shows the caps layout, whose shift key is -11, and one capital letter returns to
        // lower case.
        press(-1);
        assertTrue("shift shows the caps layout", on('Q', -11));
        type("A");
        assertTrue("one capital, then back", on('q', -1));

        // Pressing -1 then -11 gives the caps-lock layout with -12, which stays on for several
        // letters until -12 is pressed.
        press(-1, -11);
        assertTrue("caps lock", on('Q', -12));
        type("BC");
        assertTrue("caps lock stays", on('Q', -12));
        press(-12);
        assertTrue(on('q', -1));

        // Trace: caps lock made "Hi. OkABC", -5 removes the C, and " x" gives "Hi. OkAB x".
        press(-5);
        type(" x");
        assertEquals("Hi. OkAB x", text());
    }

    @Test
    public void enterTypesNewLineOrPerformsTheFieldsActionAndShowsItOnTheKey() {
        typing(1);
        type("ok");
        // The typing screen's field takes Enter as a newline, and its Enter key shows an icon
        // rather than a label.
        press(10);
        assertEquals("multi-line field", "Ok\n", text());
        assertNull(key(10).label);
        assertNotNull(key(10).icon);

        int[] actions = {EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_SEND,
                EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE};
        // A null label means the key shows an icon instead: Search and Done here.
        String[] labels = {"Go", null, "Send", "Next", null};
        for (int i = 0; i < actions.length; i++) {
            // A one-element array so the listener lambda can record the action id.
            final int[] performed = {-1};
            EditText f = field(InputType.TYPE_CLASS_TEXT, actions[i]);
            f.setOnEditorActionListener((v, id, ev) -> {
                performed[0] = id;
                return true;
            });
            next(f);
            assertEquals(labels[i], key(10).label == null ? null : key(10).label.toString());
            assertEquals(labels[i] == null, key(10).icon != null);
            type("a");
            press(10);
            assertEquals(actions[i], performed[0]);
            // Each new field starts empty with auto-shift, and Enter runs the action rather than
            // inserting a newline, so only "A" remains.
            assertEquals("A", text());
        }
    }

    // ---- 2. Farsi and the language switch -----------------------------------------------------

    @Test
    public void farsiLayoutShiftAndLanguageSwitchStoredForTheNextField() {
        typing(0);
        assertTrue(on(1590, -1));
        // The language button names the language it would switch to.
        assertEquals("English", langButton().getText().toString());
        type("سلام");
        press(-1);
        assertTrue("Farsi shift layout", on(1570, -101));
        press(1570);
        assertTrue("one letter, then back", on(1590, -1));
        press(-1, -101);
        assertTrue(on(1590, -1));
        assertEquals("سلامآ", text());

        // -15 switches to the English letters and stores 1; -14 switches back and stores 0.
        press(-15);
        assertTrue(on('q'));
        assertEquals(1, lang());
        press(-14);
        assertTrue(on(1590));
        assertEquals(0, lang());

        langButton().performClick();
        assertTrue(on('q', -1));
        assertEquals("فارسی", langButton().getText().toString());
        assertEquals(1, lang());
        langButton().performClick();
        assertTrue(on(1590, -1));
        assertEquals("English", langButton().getText().toString());
        assertEquals(0, lang());
        // A third click leaves English stored, and the next field must start from that value.
        langButton().performClick();

        next(field(InputType.TYPE_CLASS_TEXT, 0));
        assertTrue("the next field starts in the stored language", on('q', -1));
        assertEquals("فارسی", langButton().getText().toString());
    }

    // ---- 3. Symbols and the keypad -----------------------------------------------------------

    @Test
    public void symbolPagesAndKeypadForNumberDateAndPhoneFields() {
        typing(1);
        // -200 opens the English symbols, where -1 flips between the two symbol pages.
        press(-200);
        assertTrue("English symbols", on('1', '@', -14) && !on(-2));
        press('1', '@', -1);
        assertTrue("second page", on('~', '\u00a9'));
        press(-1);
        assertTrue(on('1', '@'));
        // From the English symbols these three keys end on the Farsi symbols, whose -1 key again
        // flips pages.
        press(-15, -14, -2);
        assertTrue("Farsi symbols", on(1777, 1548));
        press(1777, -1);
        assertTrue("second page", on(1632));
        press(-1);
        assertTrue(on(1777));
        // -800 opens a Farsi page with Latin digits, and -2 goes back to the Farsi letters.
        press(-800);
        assertTrue("Farsi Latin-digit page", on('1', '@', -2));
        press(-2);
        assertTrue(on(1590, -1));
        // Only the first keys of each page were letters the field took, so the text holds '1', '@'
        // and the 1777 character.
        assertEquals("1@\u06f1", text());

        for (int type : new int[]{InputType.TYPE_CLASS_NUMBER, InputType.TYPE_CLASS_DATETIME, InputType.TYPE_CLASS_PHONE}) {
            next(field(type, 0));
            assertTrue(keypad());
            // The layout keys and the language button must not move a number, date or phone field
            // off the keypad.
            press(-1, -200, -2, -800);
            langButton().performClick();
            assertTrue("stays on the keypad", keypad());
            press('5');
            assertEquals("5", text());
        }
    }

    // ---- 4. Email fields ---------------------------------------------------------------------

    @Test
    public void emailFieldsUseTheEmailLayoutsWithoutSuggestionsOrAutoShift() {
        // English is stored and the field is shown directly, so activity() makes a plain activity
        // for it.
        prefs().edit().putInt("INPUT_LANGUAGE", 1).commit();
        show(field(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, 0));
        assertTrue(on('q', -46, -53, '@'));
        // Email fields start without auto-shift.
        assertFalse(view().isShifted());
        type("me");
        assertFalse(suggestionsShown());
        press(-46, -53);
        // Trace: "me" plus the text of -46 and -53 gives "me.com.net", and ". x" adds the rest
        // with the x left lower case, because nothing is capitalised after ". " here.
        type(". x");
        assertEquals("me.com.net. x", text());

        // Shift, caps and caps lock cycle as in the normal layout, but every page keeps the -46
        // key.
        press(-1);
        assertTrue(on('Q', -11, -46));
        press(-11);
        assertTrue(on('Q', -12, -46));
        press(-12);
        assertTrue(on('q', -46));
        langButton().performClick();
        assertTrue("the language button does nothing here", on('q', -46));
        // -14 still switches language here, to the Farsi email layout, which has its own shift
        // page.
        press(-14);
        assertTrue("Farsi email layout", on(1590, -46));
        press(-1);
        assertTrue(on(1611, -46));
    }

    // ---- 5. Predictions ----------------------------------------------------------------------

    @Test
    public void predictionBarShowsTypedWordThenDictionaryWordsAndTapCommitsWithSpace() {
        typing(1);
        type("hel");
        assertTrue(suggestionsShown());
        // The typed word comes first, as typed with auto-shift, then the dictionary words.
        assertEquals(Arrays.asList("Hel", "Hello", "Help"), words());
        // Tapping a word replaces the composing word and adds a space, after which the bar goes
        // back to the buttons.
        tap(collect(bar(R.id.prediction), null, "Hello"));
        assertEquals("Hello ", text());
        assertFalse(suggestionsShown());

        // With this switch on, space commits the first word the bar shows, then a space.
        prefs().edit().putBoolean("prefAutoComplate", true).commit();
        type("wor");
        String first = words().get(0);
        type(" ");
        assertEquals("Hello " + first + " ", text());

        // With predictions off, letters are committed at once and no word is composed.
        prefs().edit().putBoolean("prefPrediction", false).commit();
        type("ab");
        assertEquals("Hello " + first + " ab", text());
        assertEquals("letters are committed at once", -1, BaseInputConnection.getComposingSpanStart(edit.getText()));
        assertFalse(suggestionsShown());
        prefs().edit().putBoolean("prefAutoComplate", false).commit();
        type("c");
        press(10);
        // With both switches off, Enter adds only the newline after the committed "abc".
        assertEquals("the word is not typed again at Enter", "Hello " + first + " abc\n", text());

        prefs().edit().putBoolean("prefPrediction", true).commit();
        // Predictions are on again, but a password field gets no suggestions and no auto-shift,
        // and its punctuation and space are typed as they are.
        next(field(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, 0));
        type("ab");
        assertEquals("ab", text());
        assertFalse("no suggestions in password fields", suggestionsShown());
        type(",c d");
        assertEquals("ab,c d", text());
    }

    // ---- 6. Long press -----------------------------------------------------------------------

    /** The hints onDraw draws, each with its key: the key of that row whose centre lies about 19 px left of the hint. */
    private static List<Object[]> hints() {
        List<Object[]> drawn = new ArrayList<>();
        // The 1x1 bitmap only gives the canvas something to draw on; drawText is replaced to
        // record each hint and where it is drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String t, float x, float y, Paint p) {
                drawn.add(new Object[]{t, x, y});
            }
        };
        view().onDraw(canvas);
        List<Object[]> out = new ArrayList<>();
        for (Object[] d : drawn) {
            float x = (Float) d[1], y = (Float) d[2];
            Keyboard.Key best = null;
            for (Keyboard.Key k : view().getKeyboard().getKeys()) {
                // Only keys whose row spans the text's baseline are candidates; if none does, the
                // hint is paired with null.
                if (y < k.y || y > k.y + k.height) continue;
                // Example: a key at x 0 and width 40 has its centre at 20, so it matches a hint
                // drawn near x 39; on a tie the earlier key stays.
                if (best == null || Math.abs(k.x + k.width / 2f + 19 - x) < Math.abs(best.x + best.width / 2f + 19 - x)) best = k;
            }
            out.add(new Object[]{best, d[0]});
        }
        return out;
    }

    @Test
    public void longPressTypesTheHintDrawnOnEnglishAndPersianKeys() {
        typing(1);
        StringBuilder expected = new StringBuilder();
        for (Object[] h : hints()) {
            // The hints are pressed in the order onDraw drew them, so the text must equal their
            // concatenation.
            view().onLongPress((Keyboard.Key) h[0]);
            // Long press commits at the cursor, so the cursor before the move is the current end.
            moved(edit.getSelectionEnd());
            expected.append(h[1]);
        }
        // The English layout's hints in drawing order.
        assertEquals("1234567890@#&*-+=()_$\"':;/", expected.toString());
        assertEquals(expected.toString(), text());

        press(-14);
        // The Farsi layout draws 13 hints, and its text is appended after the English hints.
        List<Object[]> persian = hints();
        assertEquals(13, persian.size());
        for (Object[] h : persian) {
            view().onLongPress((Keyboard.Key) h[0]);
            moved(edit.getSelectionEnd());
            expected.append(h[1]);
        }
        assertEquals(expected.toString(), text());
    }

    // ---- 7. Emoji ----------------------------------------------------------------------------

    private View find(View v, Class<?> type, String label) {
        // A label is compared only when given, and the cast then assumes the type is a TextView or
        // subclass.
        if (type.isInstance(v) && (label == null || label.contentEquals(((TextView) v).getText()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), type, label);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    @Test
    public void emojiPopupCommitsAndDeletesAndEmojiKeyboardTypes() {
        typing(1);
        bar(R.id.btn_insert_emoticon).performClick();
        assertTrue(ime.popup.isShowing());
        GridView grid = (GridView) find(ime.popup.getContentView(), GridView.class, null);
        // Grid positions 0 and 2 each commit one emoji, so the field holds two.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 2);
        // The field was empty before the clicks, so the move is reported from 0.
        moved(0);
        assertEquals("\uD83D\uDE00\uD83D\uDE02", text());
        // The popup's delete button removes the last emoji whole, both UTF-16 units of its
        // surrogate pair.
        find(ime.popup.getContentView(), Button.class, "\u232B").performClick();
        moved(edit.getSelectionEnd());
        assertEquals("\uD83D\uDE00", text());
        ime.popup.dismiss();

        // -999 opens the same emoji popup, and -300 shows an emoji key layout whose keys type
        // their emoji.
        press(-999);
        assertTrue(ime.popup.isShowing());
        ime.popup.dismiss();
        press(-300);
        assertTrue(on(128512, 10084));
        press(10084);
        assertEquals("\uD83D\uDE00\u2764", text());
        // -15 leaves the emoji layout for the English letters.
        press(-15);
        assertTrue(on('q'));
    }

    // ---- 8. Voice ----------------------------------------------------------------------------

    /** The device's speech service, so SpeechRecognizer.isRecognitionAvailable is true. */
    private static void installRecognizer() throws Exception {
        // Any registered service answering RecognitionService.SERVICE_INTERFACE makes recognition
        // count as available.
        ComponentName cn = new ComponentName("com.example.speech", "com.example.speech.Recognizer");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(cn);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForService(cn, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
    }

    private View voice(int id) { return ime.voice_popup.getContentView().findViewById(id); }

    /**
     * The keyboard's recognizer is private, so it is read by reflection.
     */
    private SpeechRecognizer recognizer() { return ReflectionHelpers.getField(ime, "mSpeechRecognizer"); }

    @Test
    public void micWithoutPermissionOpensPermissionScreenAndWithoutRecognizerToasts() {
        typing(1);
        // Without the permission flag the mic opens the Permisson screen, with "service" passed as
        // its "call" extra.
        bar(R.id.mic).performClick();
        Intent perm = started();
        assertEquals(Permisson.class.getName(), perm.getComponent().getClassName());
        assertEquals("service", perm.getStringExtra("call"));

        // With permission but no recognition service, the mic only shows a toast and no popup.
        PermissionConstant.Permission = true;
        bar(R.id.mic).performClick();
        assertEquals(ime.getString(R.string.not_supported), ShadowToast.getTextOfLatestToast());
        assertFalse(ime.voice_popup.isShowing());
    }

    @Test
    public void englishVoiceCommitsPhraseAndPopupKeysWork() throws Exception {
        installRecognizer();
        // The service and the permission are set before the mic is clicked, so the voice popup
        // opens.
        PermissionConstant.Permission = true;
        typing(1);
        bar(R.id.mic).performClick();
        assertTrue(ime.voice_popup.isShowing());
        assertEquals("English", ((TextView) voice(R.id.voice_lang)).getText().toString());
        // The English keyboard asks the recognizer for en-US.
        assertEquals("en-US", shadowOf(recognizer()).getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("hello there", "hello their")));
        shadowOf(recognizer()).triggerOnResults(results);
        moved(0);
        // Only the first result is committed, followed by a space.
        assertEquals("hello there ", text());
        // Trace: "hello there " plus a dot, a space and two commas gives "hello there . ,,", and
        // backspace removes the last comma.
        for (int id : new int[]{R.id.voice_dot, R.id.voice_space, R.id.voice_comma, R.id.voice_comma, R.id.voice_backspace}) {
            tap(voice(id));
        }
        assertEquals("hello there . ,", text());
        // Stop ends listening but leaves the popup open; a second mic click closes it.
        tap(voice(R.id.voice_stop));
        assertTrue(ime.voice_popup.isShowing());
        bar(R.id.mic).performClick();
        assertFalse("the mic closes the open popup", ime.voice_popup.isShowing());

        // without predictions the typed letters are already in the field
        prefs().edit().putBoolean("prefPrediction", false).commit();
        // Lets the delayed tasks due within half a second run before typing.
        idleFor(500);
        type("ok");
        String typed = text();
        bar(R.id.mic).performClick();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("hi")));
        shadowOf(recognizer()).triggerOnResults(results);
        // The result lands at the cursor, which was at the end of the typed text.
        moved(typed.length());
        assertEquals(typed + "hi ", text());

        // Destroying the service releases the recognizer with it.
        host.controller.destroy();
        assertTrue("the recognizer is released with the keyboard", shadowOf(recognizer()).isDestroyed());
    }

    @Test
    public void farsiVoiceUsesFaAndPersianCommaAndNeedsNetwork() throws Exception {
        installRecognizer();
        PermissionConstant.Permission = true;
        typing(0);
        bar(R.id.mic).performClick();
        assertTrue(ime.voice_popup.isShowing());
        assertEquals("فارسی", ((TextView) voice(R.id.voice_lang)).getText().toString());
        // The Farsi keyboard asks for "fa", and the popup's comma key types the Persian comma.
        assertEquals("fa", shadowOf(recognizer()).getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        tap(voice(R.id.voice_comma));
        assertEquals("\u060c", text());
        // Closes the popup before the network check below.
        bar(R.id.mic).performClick();

        ConnectivityManager cm = (ConnectivityManager) ime.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the mic shows the net_required toast and does not open the popup.
        shadowOf(cm).setActiveNetworkInfo(null);
        bar(R.id.mic).performClick();
        assertEquals(ime.getString(R.string.net_required), ShadowToast.getTextOfLatestToast());
        assertFalse(ime.voice_popup.isShowing());
    }

    // ---- 9. Top bar: settings, themes --------------------------------------------------------

    @Test
    public void settingsAndThemeOpenTheirScreensOrTheSplashAndComeBackAfterTwoSeconds() {
        typing(1);
        View settings = bar(R.id.btn_settings), theme = bar(R.id.btn_theme);
        settings.performClick();
        // While the typing screen is in front, the buttons open their own screens, the theme
        // screen with isOutType set.
        assertEquals(Settings_Act_uni.class.getName(), started().getComponent().getClassName());
        theme.performClick();
        Intent t = started();
        assertEquals(ThemeAct.class.getName(), t.getComponent().getClassName());
        assertTrue(t.getBooleanExtra("isOutType", false));
        // Both buttons are disabled after a click and come back together between 1900 and 2100 ms
        // later.
        assertFalse(settings.isEnabled() || theme.isEnabled());
        idleFor(1900);
        assertFalse(settings.isEnabled());
        idleFor(200);
        assertTrue(settings.isEnabled() && theme.isEnabled());

        // With the typing screen stopped, both buttons open the splash screen and set
        // signalActiveForThem.
        typingCtl.pause().stop();
        settings.performClick();
        assertEquals(Splaish_Act.class.getName(), started().getComponent().getClassName());
        assertTrue(SoftKeyboard_uni.signalActiveForThem);
        // Cleared so the next assert shows that the theme button sets it too, after 2100 ms
        // re-enable the buttons.
        SoftKeyboard_uni.signalActiveForThem = false;
        idleFor(2100);
        theme.performClick();
        Intent splash = started();
        assertEquals(Splaish_Act.class.getName(), splash.getComponent().getClassName());
        // The keyboard starts this screen from a service, which needs FLAG_ACTIVITY_NEW_TASK, and
        // it also sets CLEAR_TOP.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK,
                splash.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
        assertTrue(SoftKeyboard_uni.signalActiveForThem);
    }

    @Test
    public void appliedThemeRebuildsTheKeyboardOnItsNextStart() {
        typing(1);
        // Before any theme is chosen, the language button uses bg_color6.
        assertEquals(ime.getColor(R.color.bg_color6), langButton().getCurrentTextColor());
        // what the theme screen's Apply stores
        prefs().edit().putInt(ime.getString(R.string.theme_pref), 5)
                .putBoolean(ime.getString(R.string.theme_selected_pref), true).commit();
        // The stored theme applies only when input starts on the next field.
        next(field(InputType.TYPE_CLASS_TEXT, 0));
        assertEquals(R.drawable.back6, shadowOf(ime.mainlayout.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.back6, shadowOf(view().getBackground()).getCreatedFromResId());
        assertEquals(ime.getColor(R.color.bg_color1), langButton().getCurrentTextColor());
        assertTrue(on('q', -1));
        // The rebuild clears the selected flag, so the theme is applied only once and the English
        // letters stay.
        assertFalse(prefs().getBoolean(ime.getString(R.string.theme_selected_pref), true));
    }

    // ---- 10. Feedback settings ---------------------------------------------------------------

    @Test
    public void keySoundVibrationAndPreviewFollowSettings() {
        // The switches are stored before the keyboard starts.
        prefs().edit().putBoolean("prefSound", true).putBoolean("prefVibrate", true).putBoolean("prefKeyPreview", true).commit();
        typing(1);
        final int[] clicks = {0};
        ((ShadowContextImpl) Shadow.extract(ime.getBaseContext())).setSystemService(Context.AUDIO_SERVICE,
                new AudioManager(ime) {
                    @Override
                    public void playSoundEffect(int effectType, float volume) {
                        clicks[0]++;
                    }
                });
        Vibrator vibrator = (Vibrator) ime.getSystemService(Context.VIBRATOR_SERVICE);
        press('a');
        assertEquals(1, clicks[0]);
        assertTrue(shadowOf(vibrator).isVibrating());
        // A key press vibrates for 70 ms.
        assertEquals(70, shadowOf(vibrator).getMilliseconds());
        ime.onPress('b');
        // Preview is on while a letter is pressed and off while space is pressed.
        assertTrue(view().isPreviewEnabled());
        ime.onRelease('b');
        ime.onPress(' ');
        assertFalse("no preview on space", view().isPreviewEnabled());
        // Lets the short delayed tasks from these presses run before the switches change.
        idleFor(100);

        prefs().edit().putBoolean("prefSound", false).putBoolean("prefVibrate", false).putBoolean("prefKeyPreview", false).commit();
        press('a');
        // With all three switches off, a press adds no click, no vibration and no preview.
        assertEquals(1, clicks[0]);
        assertFalse(shadowOf(vibrator).isVibrating());
        ime.onPress('b');
        assertFalse(view().isPreviewEnabled());
    }

    // ---- 11. Hardware keys, completions, close and swipes -----------------------------------

    @Test
    public void hardwareKeysComposeAltSpaceTypesAndroidSwipesDeleteAndHide() {
        typing(0);
        // Alt with space commits "android".
        hardKey(KeyEvent.KEYCODE_SPACE, KeyEvent.META_ALT_ON);
        assertEquals("android", text());
        hardKey(KeyEvent.KEYCODE_H, 0);
        hardKey(KeyEvent.KEYCODE_I, 0);
        assertEquals("androidhi", text());
        // The hardware letters compose after the seven committed characters, so the span starts at
        // 7 and suggestions show.
        assertEquals("composing", 7, BaseInputConnection.getComposingSpanStart(edit.getText()));
        assertTrue(suggestionsShown());
        // Delete shortens the composing word and leaves its start at 7.
        hardKey(KeyEvent.KEYCODE_DEL, 0);
        assertEquals("androidh", text());
        assertEquals(7, BaseInputConnection.getComposingSpanStart(edit.getText()));

        int before = edit.getSelectionEnd();
        // Each left swipe removes one character: "androidh" becomes "androi".
        ime.swipeLeft();
        moved(before);
        ime.swipeLeft();
        moved(before);
        assertEquals("androi", text());

        next(field(InputType.TYPE_CLASS_TEXT, 0)); // doubled letters and a space that ends the word
        // Letter key codes run in order from KEYCODE_A, so KEYCODE_A + ch - 'a' gives the key for
        // each lower-case letter.
        for (char ch : "hello world".toCharArray()) hardKey(ch == ' ' ? KeyEvent.KEYCODE_SPACE : KeyEvent.KEYCODE_A + ch - 'a', 0);
        assertEquals("hello world", text());

        // The -3 key and a downward swipe each make one hide request, counted in hides.
        press(-3);
        assertEquals("the close key hides the keyboard", 1, hides);
        ime.swipeDown();
        assertEquals("so does a downward swipe", 2, hides);
    }

    @Test
    @Config(qualifiers = "land")
    public void fullScreenFieldShowsItsCompletionsAndOneCanBePicked() {
        final List<CharSequence> picked = new ArrayList<>();
        EditText f = place(new EditText(activity()) {
            @Override
            public void onCommitCompletion(CompletionInfo ci) {
                picked.add(ci.getText());
            }
        }, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE, 0);
        show(f);
        assertTrue(ime.isFullscreenMode());
        // Starting the same field again runs onStartInputView while full-screen.
        next(f);
        ime.onDisplayCompletions(new CompletionInfo[]{new CompletionInfo(1, 0, "alpha"), new CompletionInfo(2, 1, "beta")});
        View pane = ime.getWindow().findViewById(R.id.wordsbar);
        // Completions are shown in the wordsbar's parent.
        assertEquals(View.VISIBLE, ((View) pane.getParent()).getVisibility());
        ime.swipeRight();
        ime.pickSuggestionManually(1);
        // The swipe and the pick each commit one completion: the swipe gave alpha, and index 1
        // gave beta.
        assertEquals(Arrays.asList("alpha", "beta"), picked);
    }
}
