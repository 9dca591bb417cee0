/*
 * A keyboard view that gives many letter keys a second character. onDraw paints that character
 * small in the key's upper right, and onLongPress sends the same character's code to the action
 * listener instead of using the library's default long-press handling. Both methods find the key
 * by comparing its label text in matching if-else chains, so the two chains must stay paired label
 * for label. onTouchEvent only records the last touch position before passing the event on. The
 * hint color comes from a theme number that onDraw reads from the default shared preferences on
 * every draw.
 */
package com.melsavik.Farsi_keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.PopupWindow;

import com.hijamoya.keyboardview.Keyboard;
import com.hijamoya.keyboardview.KeyboardView;

import java.util.List;

public class LatinKeyboardView_melsavik extends KeyboardView {
    /**
     * Codes sent to the action listener for keys that are not characters; they are negative, so
     * they stay apart from character codes, which are zero or greater. KEYCODE_OPTIONS and
     * KEYCODE_CHANGE both hold -100, so a listener that receives -100 cannot tell them apart. The
     * same holds for KEYCODE_ENGLISH and KEYCODE_ads, which both hold -15.
     */
    static final int KEYCODE_OPTIONS = -100;
    static final int KEYCODE_CHANGE = -100;
    static final int KEYCODE_ENGLISH = -15;
    static final int KEYCODE_ALLEMOJI = -999;
    static final int KEYCODE_EMOJI = -300;
    static final int KEYCODE_SMEMOJI = -301;

    static final int KEYCODE_ads = -15;
    static final int KEYCODE_URDU_SYMBOLS = -800;
    static final int KEYCODE_ENGLISH_SHIFT = -11;
    static final int KEYCODE_ENGLISH_BACK = -12;
    static final int KEYCODE_URDU = -14;
    static final int KEYCODE_ASSENDING = -402;

    static final int KEYCODE_THEMES = -17;
    static final int KEYCODE_ENGLISH_SYMBOLS = -200;
    static final int KEYCODE_SETTING = -16;
    PopupWindow popup;
    /**
     * Coordinates of the most recent touch event in view pixels, overwritten on every call to
     * onTouchEvent.
     */
    float X, Y;
    /**
     * Assigned afresh in onDraw on every draw and read only there.
     */
    private SharedPreferences mSharedPreferences;

    public LatinKeyboardView_melsavik(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LatinKeyboardView_melsavik(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public LatinKeyboard_uni getKeyboard() {
        // Narrows the library's return type; a keyboard of any other class attached to this view
        // makes this cast throw ClassCastException.
        return (LatinKeyboard_uni) super.getKeyboard();


    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // The position is stored before delegating, so it is recorded whatever the base class does
        // with the event, and the base class result is returned unchanged.
        this.X = me.getX();
        this.Y = me.getY();
        return super.onTouchEvent(me);
    }

    // A long press types the alternate character drawn in the key's corner.
    @Override
    protected boolean onLongPress(Keyboard.Key key) {
        {

            // Keys without a text label, such as icon keys, are left to the base class. The
            // cancel-key check below is never reached for them.
            if (key.label == null) {
                return false;
            }
            // A labeled cancel key reports KEYCODE_OPTIONS (-100) on long press instead of its own
            // code. Returning true tells the base class the press was handled, so it takes no
            // default action.
            if (key.codes[0] == Keyboard.KEYCODE_CANCEL) {

                getOnKeyboardActionListener().onKey(KEYCODE_OPTIONS, null);
                return true;
            } else if (key.label.equals("\u0635")) {
                // Each branch in this group sends the decimal code point of the hint that onDraw
                // draws for the same label; here 0x0636 is 6*256 + 3*16 + 6 = 1590. Changing a
                // hint in one method without the other makes the key type something other than
                // what it shows.
                getOnKeyboardActionListener().onKey(1590, null);
                return true;
            }
            else if (key.label.equals("\u062b")) {
                getOnKeyboardActionListener().onKey(1611, null);
                return true;
            }else if (key.label.equals("\u0639")) {
                getOnKeyboardActionListener().onKey(1594, null);
                return true;
            }else if (key.label.equals("\u0634")) {
                getOnKeyboardActionListener().onKey(1614, null);
                return true;
            }
            else if (key.label.equals("\u0633")) {
                getOnKeyboardActionListener().onKey(1615, null);
                return true;
            }
            else if (key.label.equals("\u06cc")) {
                getOnKeyboardActionListener().onKey(1574, null);
                return true;
            }
            else if (key.label.equals("\u0628")) {
                getOnKeyboardActionListener().onKey(1617, null);
                return true;
            }
            else if (key.label.equals("\u0644")) {
                getOnKeyboardActionListener().onKey(1616, null);
                return true;
            }
            else if (key.label.equals("\u0627")) {
                getOnKeyboardActionListener().onKey(1570, null);
                return true;
            }
            else if (key.label.equals("\u0637")) {
                getOnKeyboardActionListener().onKey(1592, null);
                return true;
            }
            else if (key.label.equals("\u0632")) {
                getOnKeyboardActionListener().onKey(1688, null);
                return true;
            }
            else if (key.label.equals("\u062f")) {
                getOnKeyboardActionListener().onKey(1584, null);
                return true;
            }
            else if (key.label.equals("\u06af")) {
                getOnKeyboardActionListener().onKey(1569, null);
                return true;
            }

            else if (key.label.equals("q")) {
                // Latin keys send a char, which is widened to its int code, so '1' arrives as 49.
                // Only exact lowercase labels match; any other label falls through to the base
                // class at the end.
                getOnKeyboardActionListener().onKey('1', null);
                return true;
            }
            else if (key.label.equals("w")) {
                getOnKeyboardActionListener().onKey('2', null);
                return true;
            }
            else if (key.label.equals("e")) {
                getOnKeyboardActionListener().onKey('3', null);
                return true;
            }
            else if (key.label.equals("r")) {
                getOnKeyboardActionListener().onKey('4', null);
                return true;
            }
            else if (key.label.equals("t")) {
                getOnKeyboardActionListener().onKey('5', null);
                return true;
            }
            else if (key.label.equals("y")) {
                getOnKeyboardActionListener().onKey('6', null);
                return true;
            }
            else if (key.label.equals("u")) {
                getOnKeyboardActionListener().onKey('7', null);
                return true;
            }
            else if (key.label.equals("i")) {
                getOnKeyboardActionListener().onKey('8', null);
                return true;
            }
            else if (key.label.equals("o")) {
                getOnKeyboardActionListener().onKey('9', null);
                return true;
            }
            else if (key.label.equals("p")) {
                getOnKeyboardActionListener().onKey('0', null);
                return true;
            }

            else if (key.label.equals("a")) {
                getOnKeyboardActionListener().onKey('@', null);
                return true;
            }
            else if (key.label.equals("s")) {
                getOnKeyboardActionListener().onKey('#', null);
                return true;
            }
            else if (key.label.equals("d")) {
                getOnKeyboardActionListener().onKey('&', null);
                return true;
            }
            else if (key.label.equals("f")) {
                getOnKeyboardActionListener().onKey('*', null);
                return true;
            }
            else if (key.label.equals("g")) {
                getOnKeyboardActionListener().onKey('-', null);
                return true;
            }
            else if (key.label.equals("h")) {
                getOnKeyboardActionListener().onKey('+', null);
                return true;
            }
            else if (key.label.equals("j")) {
                getOnKeyboardActionListener().onKey('=', null);
                return true;
            }
            else if (key.label.equals("k")) {
                getOnKeyboardActionListener().onKey('(', null);
                return true;
            }
            else if (key.label.equals("l")) {
                getOnKeyboardActionListener().onKey(')', null);
                return true;
            }

            else if (key.label.equals("z")) {
                getOnKeyboardActionListener().onKey('_', null);
                return true;
            }
            else if (key.label.equals("x")) {
                getOnKeyboardActionListener().onKey('$', null);
                return true;
            }
            else if (key.label.equals("c")) {
                // The escaped double quote sends code 34, and the next branch's escaped single
                // quote sends 39.
                getOnKeyboardActionListener().onKey('\"', null);
                return true;
            }
            else if (key.label.equals("v")) {
                getOnKeyboardActionListener().onKey('\'', null);
                return true;
            }
            else if (key.label.equals("b")) {
                getOnKeyboardActionListener().onKey(':', null);
                return true;
            }
            else if (key.label.equals("n")) {
                getOnKeyboardActionListener().onKey(';', null);
                return true;
            }
            else if (key.label.equals("m")) {
                getOnKeyboardActionListener().onKey('/', null);
                return true;
            }

            // Labels listed in neither group keep the library's default long-press behavior, and
            // its result is passed back.
            return super.onLongPress(key);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The keys are painted first so that the hints drawn below land on top of them instead of
        // being covered.
        super.onDraw(canvas);
        // The three paints differ only in their text size, taken from dimension resources. Each
        // centers its text on the x passed to drawText, so that x marks the middle of the hint,
        // not its left edge.
        TextPaint smallPaint = new TextPaint();
        smallPaint.setTextAlign(Paint.Align.CENTER);
        smallPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.assistantKey_text_size));
        TextPaint smallTextPaint = new TextPaint();
        smallTextPaint.setTextAlign(Paint.Align.CENTER);
        smallTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.assistantKey_text_size_small));
        TextPaint mediumPaint = new TextPaint();
        mediumPaint.setTextAlign(Paint.Align.CENTER);
        mediumPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.assistantKey_text_size_large));
        mediumPaint.setStyle(Paint.Style.FILL);
        // Preferences and paints are fetched again on every draw, so a stored theme change shows
        // at the next redraw without this view being told of it.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        int selectedTheme = mSharedPreferences.getInt(getResources().getString(R.string.theme_pref), 0);

        // Themes 7 and 11 get light gray hints. Every other value gets gray, including the default
        // 0 used when nothing is stored.
        if (selectedTheme == 7 || selectedTheme == 11) {
            smallPaint.setColor(Color.LTGRAY);
            mediumPaint.setColor(Color.LTGRAY);
            smallTextPaint.setColor(Color.LTGRAY);
        } else {
            smallPaint.setColor(Color.GRAY);
            mediumPaint.setColor(Color.GRAY);
            smallTextPaint.setColor(Color.GRAY);
        }

        // The offsets below are pixel distances from a key's top edge down to the hint's text
        // baseline. Glyphs use different ones so that marks and letters of different heights each
        // get their own vertical position.
        List<Keyboard.Key> keys = getKeyboard().getKeys();
        final int X_Axis=getResources().getDimensionPixelSize(R.dimen.dp12);
        final int halfX_Axis=getResources().getDimensionPixelSize(R.dimen.dp16);
        final int Dot_Up=getResources().getDimensionPixelSize(R.dimen.dp20);
        final int Dot_Down=getResources().getDimensionPixelSize(R.dimen.dp17);
        final int Top=getResources().getDimensionPixelSize(R.dimen.dp13);


        // Draw each key's long-press character in its upper corner.
        for (Keyboard.Key key : keys) {

            // Keys without a label get no hint, and skipping them also keeps the label comparisons
            // below from throwing on null.
            if (key.label == null) {
                continue;
            }

            if (key.label.equals("q")) {
                // Worked example: a key at x = 100 with width 80 gets its hint centered at 100 +
                // 40 + 20 = 160, which is 20 px right of the key's center. Width is halved with
                // integer division, so a width of 81 also gives 40. The 20, and the 15 to 21 used
                // elsewhere, are raw pixels not scaled by density, while Top comes from a
                // dimension resource.
                canvas.drawText("1", key.x + key.width / 2 + 20, key.y + Top, smallTextPaint);
            }
            else if (key.label.equals("w")) {
                canvas.drawText("2", key.x + key.width / 2 + 20, key.y + Top, smallTextPaint);
            }
            else if (key.label.equals("e")) {
                canvas.drawText("3", key.x + key.width / 2 + 20, key.y + Top, smallTextPaint);
            }
            else if (key.label.equals("r")) {
                canvas.drawText("4", key.x + key.width / 2 + 20, key.y + Top, smallTextPaint);
            }
            else if (key.label.equals("t")) {
                canvas.drawText("5", key.x + key.width / 2 + 20, key.y + Top, smallTextPaint);
            }
            else if (key.label.equals("y")) {
                canvas.drawText("6", key.x + key.width / 2 + 20, key.y + Top, smallTextPaint);
            }
            else if (key.label.equals("u")) {
                canvas.drawText("7", key.x + key.width / 2 + 20, key.y + Top, smallTextPaint);
            }
            else if (key.label.equals("i")) {
                canvas.drawText("8", key.x + key.width / 2 + 20, key.y + Top, smallTextPaint);
            }
            else if (key.label.equals("o")) {
                canvas.drawText("9", key.x + key.width / 2 + 20, key.y + Top, smallTextPaint);
            }
            else if (key.label.equals("p")) {
                canvas.drawText("0", key.x + key.width / 2 + 20, key.y + Top, smallTextPaint);
            }

            else if (key.label.equals("a")) {
                // From this row on the horizontal shift drops to 18 or 19 px for most hints, and a
                // few switch to smallPaint. A hint's size and position can therefore differ from
                // its neighbors, so copy the exact branch when adding a key.
                canvas.drawText("@", key.x + key.width / 2 + 18, key.y + Top, smallTextPaint);
            }
            else if (key.label.equals("s")) {
                canvas.drawText("#", key.x + key.width / 2 + 18, key.y +Top, smallTextPaint);
            }
            else if (key.label.equals("d")) {
                canvas.drawText("&", key.x + key.width / 2 + 18, key.y +Top, smallTextPaint);
            }
            else if (key.label.equals("f")) {
                // This hint uses the baseline halfX_Axis instead of Top, which places it lower
                // than the hints on the neighboring keys.
                canvas.drawText("*", key.x + key.width / 2 + 18, key.y + halfX_Axis, smallPaint);
            }
            else if (key.label.equals("g")) {
                canvas.drawText("-", key.x + key.width / 2 + 19, key.y + Top, smallPaint);
            }
            else if (key.label.equals("h")) {
                canvas.drawText("+", key.x + key.width / 2 + 18, key.y + Top, smallPaint);
            }
            else if (key.label.equals("j")) {
                canvas.drawText("=", key.x + key.width / 2 + 18, key.y + Top, smallPaint);
            }
            else if (key.label.equals("k")) {
                canvas.drawText("(", key.x + key.width / 2 + 19, key.y + Top, smallTextPaint);
            }
            else if (key.label.equals("l")) {
                canvas.drawText(")", key.x + key.width / 2 + 20, key.y + Top, smallTextPaint);
            }

            else if (key.label.equals("z")) {
                // The underscore alone is shifted 21 px right and uses the baseline X_Axis.
                canvas.drawText("_", key.x + key.width / 2 + 21, key.y + X_Axis, smallPaint);
            }
            else if (key.label.equals("x")) {
                canvas.drawText("$", key.x + key.width / 2 + 19, key.y + Top, smallTextPaint);
            }
            else if (key.label.equals("c")) {
                canvas.drawText("\"", key.x + key.width / 2 + 18, key.y + halfX_Axis, smallPaint);
            }
            else if (key.label.equals("v")) {
                canvas.drawText("'", key.x + key.width / 2 + 19, key.y + halfX_Axis, smallPaint);
            }
            else if (key.label.equals("b")) {
                canvas.drawText(":", key.x + key.width / 2 + 19, key.y + Top, smallPaint);
            }
            else if (key.label.equals("n")) {
                canvas.drawText(";", key.x + key.width / 2 + 19, key.y + Top, smallPaint);
            }
            else if (key.label.equals("m")) {
                canvas.drawText("/", key.x + key.width / 2 + 20, key.y + Top, smallTextPaint);
            }

            else if (key.label.equals("\u0635")) {
                // Hints in this group draw the character whose code point onLongPress sends for
                // the same label. This one is shifted only 15 px right of center, where the rest
                // of the group uses 18.
                canvas.drawText("\u0636", key.x + key.width / 2 + 15, key.y + Top, smallPaint);
            }
            else if (key.label.equals("\u062b")) {
                // Hints drawn with mediumPaint use the larger text size and the baseline Dot_Up
                // instead of Top.
                canvas.drawText("\u064b", key.x + key.width / 2 + 18, key.y +Dot_Up, mediumPaint);
            }
            else if (key.label.equals("\u0639")) {
                canvas.drawText("\u063a", key.x + key.width / 2 + 18, key.y + Top, smallPaint);
            }
            else if (key.label.equals("\u0634")) {
                canvas.drawText("\u064e", key.x + key.width / 2 + 18, key.y + Dot_Up, mediumPaint);
            }
            else if (key.label.equals("\u0633")) {
                canvas.drawText("\u064f", key.x + key.width / 2 + 18, key.y +Dot_Up, mediumPaint);
            }
            else if (key.label.equals("\u06cc")) {
                canvas.drawText("\u0626", key.x + key.width / 2 + 18, key.y + Top, smallPaint);
            }
            else if (key.label.equals("\u0628")) {
                canvas.drawText("\u0651", key.x + key.width / 2 + 18, key.y +Dot_Up, mediumPaint);
            }
            else if (key.label.equals("\u0644")) {
                // Unlike the other mediumPaint hints, this one sits on the baseline halfX_Axis.
                canvas.drawText("\u0650", key.x + key.width / 2 + 18, key.y + halfX_Axis, mediumPaint);
            }
            else if (key.label.equals("\u0627")) {
                // This hint is placed on the baseline Dot_Down, an offset used only here.
                canvas.drawText("\u0622", key.x + key.width / 2 + 18, key.y + Dot_Down, smallPaint);
            }
            else if (key.label.equals("\u0637")) {
                canvas.drawText("\u0638", key.x + key.width / 2 + 18, key.y + Top, smallPaint);
            }

            else if (key.label.equals("\u0632")) {
                canvas.drawText("\u0698", key.x + key.width / 2 + 18, key.y +Top, smallPaint);
            }
            else if (key.label.equals("\u062f")) {
                canvas.drawText("\u0630", key.x + key.width / 2 + 18, key.y + Top, smallPaint);
            }
            else if (key.label.equals("\u06af")) {
                // The chain ends here, so any label not listed gets no hint; such a key also keeps
                // the base class long press unless it is added to onLongPress.
                canvas.drawText("\u0621", key.x + key.width / 2 + 18, key.y +Top, smallPaint);
            }
        }

    }

}
