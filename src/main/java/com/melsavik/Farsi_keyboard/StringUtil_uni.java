/*
 * Holds one static helper that copies the letter case of typed text onto a suggested word.
 */
package com.melsavik.Farsi_keyboard;

import java.util.Locale;

/**
 * Case helpers for suggestions.
 */
public class StringUtil_uni {

    /**
     * Gives word the case of what was typed: all capitals when the typed word has two or more
     * letters all in capitals (HEL -> HELLO); otherwise each typed character's case is put on the
     * word's character at the same place and the rest of the word is kept (Hel -> Hello,
     * hel -> hello).
     */
    public static String normalizeWordCasePreserve(String typed, String word) {
        if (typed == null || typed.isEmpty() || word == null) {
            return word;
        }
        int letters = 0;
        boolean allUpper = true;
        for (int i = 0; i < typed.length(); i++) {
            char c = typed.charAt(i);
            // Only cased letters are counted, so letters without case, such as Farsi ones, neither
            // count toward the total nor break the all-capitals test.
            if (Character.isLetter(c) && Character.isUpperCase(c) != Character.isLowerCase(c)) {
                letters++;
                if (!Character.isUpperCase(c)) {
                    allUpper = false;
                }
            }
        }
        // A single capital is not enough: "H" with "hello" falls through to the per-character pass
        // and gives "Hello".
        if (letters >= 2 && allUpper) {
            return word.toUpperCase(Locale.ROOT);
        }
        StringBuilder sb = new StringBuilder(word);
        // The loop stops at the shorter of the two strings. Typed "hEl" with "hello" gives
        // "hEllo", and a typed character that has no case leaves the word's character as it is.
        for (int i = 0; i < typed.length() && i < sb.length(); i++) {
            char t = typed.charAt(i);
            if (Character.isUpperCase(t)) {
                sb.setCharAt(i, Character.toUpperCase(sb.charAt(i)));
            } else if (Character.isLowerCase(t)) {
                sb.setCharAt(i, Character.toLowerCase(sb.charAt(i)));
            }
        }
        return sb.toString();
    }
}
