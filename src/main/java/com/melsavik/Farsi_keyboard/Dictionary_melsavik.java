/*
 * Loads a word list once into a process-wide instance and answers prefix lookups by a linear scan
 * of it. The constructor reads the stream line by line, drops blank lines and case-insensitive
 * duplicates, and fills two parallel lists. complete then walks those lists in file order and
 * stops at the cap.
 */
package com.melsavik.Farsi_keyboard;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

/**
 * The word list behind the suggestions: raw/dict, one word a line, read once. complete(prefix)
 * gives the first few words, in the file's order, that are longer than the prefix and start with
 * it, ignoring case. The keyboard puts the typed case back on them itself.
 */
public class Dictionary_melsavik {

    /** At most this many completions are given for one prefix. */
    private static final int MAX_COMPLETIONS = 10;

    private static Dictionary_melsavik instance;

    /**
     * Kept at the same index as lowerWords: entry i here is the spelling from the file, and entry
     * i there is its lower-cased form, which is what complete matches against.
     */
    private final List<String> words = new ArrayList<>();
    private final List<String> lowerWords = new ArrayList<>();

    private Dictionary_melsavik(InputStream in) {
        LinkedHashSet<String> seen = new LinkedHashSet<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String word = line.trim();
                // The set holds lower-cased forms, so only the first spelling of a word survives:
                // "Hello" followed by "hello" keeps just "Hello".
                if (!word.isEmpty() && seen.add(word.toLowerCase(Locale.ROOT))) {
                    words.add(word);
                    lowerWords.add(word.toLowerCase(Locale.ROOT));
                }
            }
        } catch (IOException e) {
            // On a read error the words read so far stay loaded, and no exception reaches the
            // caller.
            e.printStackTrace();
        }
    }

    /**
     * The list is read from the first stream only; streams passed later are just closed.
     */
    public static synchronized Dictionary_melsavik getInstance(InputStream in) {
        if (instance == null) {
            instance = new Dictionary_melsavik(in);
        } else {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        return instance;
    }

    /**
     * A new, changeable list each call: the caller rewrites its entries.
     */
    public List<String> complete(String prefix) {
        List<String> result = new ArrayList<>();
        if (prefix == null || prefix.isEmpty()) {
            return result;
        }
        String p = prefix.toLowerCase(Locale.ROOT);
        for (int i = 0; i < lowerWords.size() && result.size() < MAX_COMPLETIONS; i++) {
            String w = lowerWords.get(i);
            // Requiring a longer word leaves out an exact match: for prefix "he" and words "he",
            // "hello", "Help", the result is "hello", "Help", in their file case.
            if (w.length() > p.length() && w.startsWith(p)) {
                result.add(words.get(i));
            }
        }
        return result;
    }
}
