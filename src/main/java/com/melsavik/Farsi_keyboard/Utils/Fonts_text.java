/*
 * Builds, once at class load, an array of eight maps from the lowercase letters a to z to their
 * styled forms. Each map comes from style, which offsets every letter from a base code point and
 * then overwrites the listed letters.
 */
package com.melsavik.Farsi_keyboard.Utils;

import java.util.HashMap;

/**
 * Letter styles for the font picker. font_name[i] maps each of "a".."z" to that letter in style i:
 * 0 plain, then Unicode's Mathematical Bold, Italic, Script, Fraktur, Double-struck, Monospace and
 * the Circled letters. Values are Strings, so letters outside the BMP keep their surrogate pairs.
 */
public class Fonts_text {

    /**
     * The array is created raw because Java cannot create an array of a generic type, which is why
     * the warnings are suppressed.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static HashMap<String, String>[] font_name = new HashMap[]{
            style(0x61),
            style(0x1D41A),                                            // bold
            style(0x1D44E, 'h', 0x210E),                               // italic
            style(0x1D4B6, 'e', 0x212F, 'g', 0x210A, 'o', 0x2134),     // script
            style(0x1D51E),                                            // fraktur
            style(0x1D552),                                            // double-struck
            style(0x1D68A),                                            // monospace
            style(0x24D0),                                             // circled
    };

    /**
     * Letter n of the alphabet is base + n, except the pairs (letter, code point) given: those
     * letters were encoded earlier among the Letterlike Symbols and their slot in the block is
     * unassigned.
     */
    private static HashMap<String, String> style(int base, int... exceptions) {
        HashMap<String, String> map = new HashMap<>();
        for (char c = 'a'; c <= 'z'; c++) {
            // Character.toChars gives one or two chars, depending on the code point: in
            // style(0x61), 'c' maps to 0x61 + 2, which is the plain "c".
            map.put(String.valueOf(c), new String(Character.toChars(base + (c - 'a'))));
        }
        // Pairs are read two at a time, and a trailing unpaired value is ignored. The later put
        // replaces the offset value for that letter.
        for (int i = 0; i + 1 < exceptions.length; i += 2) {
            map.put(String.valueOf((char) exceptions[i]), new String(Character.toChars(exceptions[i + 1])));
        }
        return map;
    }
}
