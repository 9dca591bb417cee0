/*
 * Builds a keyboard from an XML layout and remembers some keys as they are created: the enter key,
 * the space key and one key per Latin letter. After the layout is parsed, setImeOptions changes
 * the enter key to suit the editor's action and sets the shared ad_will_show flag. setfont
 * relabels the letter keys from a font table, or back to plain letters. Both methods act only on
 * keys that createKeyFromXml captured, so each does nothing to a key the layout lacked. The nested
 * key class adjusts how a touch is tested against one key.
 */
package com.melsavik.Farsi_keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.view.inputmethod.EditorInfo;

import com.hijamoya.keyboardview.Keyboard;
import com.melsavik.Farsi_keyboard.Utils.Fonts_text;

import github.ankushsachdeva.emojicon.emoji.Constants;

public class LatinKeyboard_uni extends Keyboard {

    /**
     * Special key codes are negative, so they cannot collide with the non-negative character codes
     * that the letter keys carry.
     */
    static  final int KEYCODE_ENGLISH_SYMBOLS = -200;
    static final int KEYCODE_ENGLISH = -15;
    static final int KEYCODE_URDU = -14;
    static final int KEYCODE_ENGLISH_BACK = -12;
    static final int KEYCODE_ENGLISH_SHIFT = -11;
    static final int KEYCODE_THEMES = -17;
    static final int KEYCODE_SETTING = -16;
    static final int KEYCODE_CHANGE = -100;
    private Key mEnterKey;
    /**
     * This field is static and public, so every keyboard instance and any caller share one value;
     * setImeOptions rewrites it each time it gets past its null check.
     */
    public static  Boolean ad_will_show = false;
    private Key aKey;
    private Key bKey;
    private Key cKey;
    private Key dKey;
    private Key eKey;
    private Key fKey;
    private Key gKey;
    private Key hKey;
    private Key iKey;
    private Key jKey;
    private Key kKey;
    private Key lKey;
    private Key mKey;
    private Key nKey;
    private Key oKey;
    private Key pKey;
    private Key qKey;
    private Key rKey;
    private Key sKey;
    private Key tKey;
    private Key uKey;
    private Key vKey;
    private Key wKey;
    private Key x_key;
    private Key y_key;
    private Key zKey;
  private Key space_btn;
    public LatinKeyboard_uni(Context context, int layoutTemplateResId) {
        super(context, layoutTemplateResId);



    }

    /**
     * Called once per key while the layout is parsed. Each new key is compared against the codes
     * below and stored in the matching field, so if the layout has two keys for the same letter,
     * in either case, the one parsed last wins.
     */
    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        // Every key is built as a LatinKey, so the changed hit test below applies to all of them.
        Key key = new LatinKey(res, parent, x, y, parser);

        // Only codes[0] is examined, so a key's first code decides its role, and the array must
        // hold at least one entry; 10 is the newline character.
        if (key.codes[0] == 10)
            mEnterKey = key;
        // Upper and lower case fill the same field, so the same slots are found whether the layout
        // shows capitals or small letters.
        if (key.codes[0] == 'A' || key.codes[0] == 'a')
            aKey = key;
        if (key.codes[0] == 'B' || key.codes[0] == 'b')
            bKey = key;
        if (key.codes[0] == 'C'|| key.codes[0] == 'c')
            cKey = key;
        if (key.codes[0] == 'D'|| key.codes[0] == 'd')
            dKey = key;
        if (key.codes[0] == 'E'|| key.codes[0] == 'e')
            eKey = key;
        if (key.codes[0] == 'F'|| key.codes[0] == 'f')
            fKey = key;
        if(key.codes[0] == 'G'|| key.codes[0] == 'g')
            gKey = key;
        if (key.codes[0] == 'H'|| key.codes[0] == 'h')
            hKey = key;
        if (key.codes[0] == 'I'|| key.codes[0] == 'i')
            iKey = key;
        if (key.codes[0] == 'J'|| key.codes[0] == 'j')
            jKey = key;
        if (key.codes[0] == 'K'|| key.codes[0] == 'k')
            kKey = key;
        if (key.codes[0] == 'L'|| key.codes[0] == 'l')
            lKey = key;
        if (key.codes[0] == 'M'|| key.codes[0] == 'm')
            mKey = key;
        if (key.codes[0] == 'N'|| key.codes[0] == 'n')
            nKey = key;
        if (key.codes[0] == 'O'|| key.codes[0] == 'o')
            oKey = key;
        if (key.codes[0] == 'P'|| key.codes[0] == 'p')
            pKey = key;
        if (key.codes[0] == 'Q'|| key.codes[0] == 'q')
            qKey = key;
        if (key.codes[0] == 'R'|| key.codes[0] == 'r')
            rKey = key;
        if (key.codes[0] == 'S'|| key.codes[0] == 's')
            sKey = key;
        if (key.codes[0] == 'T'|| key.codes[0] == 't')
            tKey = key;
        if (key.codes[0] == 'U'|| key.codes[0] == 'u')
            uKey = key;
        if (key.codes[0] == 'V'|| key.codes[0] == 'v')
            vKey = key;
        if (key.codes[0] == 'W'|| key.codes[0] == 'w')
            wKey = key;
        if (key.codes[0] == 'X'|| key.codes[0] == 'x')
            x_key = key;
        if (key.codes[0] == 'Y'|| key.codes[0] == 'y')
            y_key = key;
        if (key.codes[0] == 'Z'|| key.codes[0] == 'z')
            zKey = key;
        // 32 is the space character.
        if(key.codes[0] == 32)
            space_btn = key;

        // A key that matches no test is still returned unchanged, so the layout keeps it.
        return key;
    }

    /**
     * Relabels the enter key from the editor's IME options: text labels for go, next and send, a
     * search icon for search, and the plain enter icon otherwise.
     */
    void setImeOptions(Resources res, int options) {
        // Without an enter key in the layout nothing changes, and ad_will_show keeps its previous
        // value.
        if (mEnterKey == null) {
            return;
        }
        // The no-enter-action flag is part of the mask, so when that flag is set the value matches
        // no case. For example, IME_ACTION_SEARCH (3) with the flag (0x40000000) gives 0x40000003,
        // which falls to default and shows the enter icon.
        switch (options&(EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
            case EditorInfo.IME_ACTION_GO:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.label_go_key);
                ad_will_show = false;
                break;
            case EditorInfo.IME_ACTION_NEXT:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                ad_will_show = true;
                mEnterKey.label = res.getText(R.string.label_next_key);
                break;
            // Only the icon and label are replaced here; iconPreview keeps whatever it held.
            case EditorInfo.IME_ACTION_SEARCH:

                ad_will_show = false;
                mEnterKey.icon = res.getDrawable(R.drawable.ic_baseline_search_24);
                mEnterKey.label = null;
                break;
            case EditorInfo.IME_ACTION_SEND:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                ad_will_show = true;
                mEnterKey.label = res.getText(R.string.label_send_key);
                break;
            // Covers done, unspecified, none and any flagged value, and sets ad_will_show to true,
            // as next and send do.
            default:
                ad_will_show = true;
                mEnterKey.icon = res.getDrawable(R.drawable.enter_key);
                mEnterKey.label = null;
                break;
        }
    }

    /**
     * Switches the labels of the 26 letter keys between a styled font and plain lowercase. Nothing
     * is relabeled unless every letter key was captured during parsing.
     */
    void setfont(){
        // Reset before the checks, so the flag is false after every call, whichever branch runs.
        Constants.fonted_apply = false;
        if(aKey!= null && bKey!=null && cKey!=null &&
                dKey!=null && eKey!=null && fKey!=null &&
                gKey!=null && hKey!=null && iKey!=null &&
                jKey!=null && kKey!=null && lKey!=null &&
                mKey!=null && nKey!=null && oKey!=null &&
                pKey!=null && rKey!=null && sKey!=null &&
                tKey!=null && uKey!=null && vKey!=null &&
                wKey!=null && x_key!=null && y_key!=null  &&
               zKey!=null && qKey!=null) {
            // FONT must be 1 to 7 to be used as an index into font_name; 0, any other value, or
            // fonted being false restores plain letters. For example, FONT 3 looks up each letter
            // in font_name[3] by its lowercase string.
            if (Constants.fonted && Constants.FONT < 8 && Constants.FONT > 0) {
                aKey.label = Fonts_text.font_name[Constants.FONT].get("a");
                bKey.label = Fonts_text.font_name[Constants.FONT].get("b");
                cKey.label = Fonts_text.font_name[Constants.FONT].get("c");
                dKey.label = Fonts_text.font_name[Constants.FONT].get("d");
                eKey.label = Fonts_text.font_name[Constants.FONT].get("e");
                fKey.label = Fonts_text.font_name[Constants.FONT].get("f");
                gKey.label = Fonts_text.font_name[Constants.FONT].get("g");
                hKey.label = Fonts_text.font_name[Constants.FONT].get("h");
                iKey.label = Fonts_text.font_name[Constants.FONT].get("i");
                jKey.label = Fonts_text.font_name[Constants.FONT].get("j");
                kKey.label = Fonts_text.font_name[Constants.FONT].get("k");
                lKey.label = Fonts_text.font_name[Constants.FONT].get("l");
                mKey.label = Fonts_text.font_name[Constants.FONT].get("m");
                nKey.label = Fonts_text.font_name[Constants.FONT].get("n");
                oKey.label = Fonts_text.font_name[Constants.FONT].get("o");

                pKey.label = Fonts_text.font_name[Constants.FONT].get("p");
                qKey.label = Fonts_text.font_name[Constants.FONT].get("q");
                rKey.label = Fonts_text.font_name[Constants.FONT].get("r");
                sKey.label = Fonts_text.font_name[Constants.FONT].get("s");
                tKey.label = Fonts_text.font_name[Constants.FONT].get("t");
                uKey.label = Fonts_text.font_name[Constants.FONT].get("u");
                vKey.label = Fonts_text.font_name[Constants.FONT].get("v");
                wKey.label = Fonts_text.font_name[Constants.FONT].get("w");
                x_key.label = Fonts_text.font_name[Constants.FONT].get("x");
                y_key.label = Fonts_text.font_name[Constants.FONT].get("y");
                zKey.label = Fonts_text.font_name[Constants.FONT].get("z");

            } else {
                // Labels go back to lowercase whatever the shift state, since both cases share one
                // field.
                aKey.label = "a";
                bKey.label = "b";
                cKey.label = "c";
                dKey.label = "d";
                eKey.label = "e";
                fKey.label = "f";
                gKey.label = "g";
                hKey.label = "h";
                iKey.label = "i";
                jKey.label = "j";
                kKey.label = "k";
                lKey.label = "l";
                mKey.label = "m";
                nKey.label = "n";
                oKey.label = "o";

                pKey.label = "p";
                qKey.label = "q";
                rKey.label = "r";
                sKey.label = "s";
                tKey.label = "t";
                uKey.label = "u";
                vKey.label = "v";
                wKey.label = "w";
                x_key.label = "x";
                y_key.label = "y";
                zKey.label = "z";
            }
        }
    }

    /**
     * Key subclass that only changes how a touch point is tested against the key.
     */
    static class LatinKey extends Keyboard.Key {

        public LatinKey(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
            super(res, parent, x, y, parser);
        }

        /**
         * Overriding this method so that we can reduce the target area for the key that
         * closes the keyboard.
         */
        @Override
        public boolean isInside(int x, int y) {

            // For a key whose first code is KEYCODE_CANCEL, the y passed to the base test is 10
            // less than the touch, which moves that key's accepted region by 10 units compared
            // with the other keys. Every other key uses the raw coordinates.
            return super.isInside(x, codes[0] == KEYCODE_CANCEL? y - 10 : y);
        }
    }
}
