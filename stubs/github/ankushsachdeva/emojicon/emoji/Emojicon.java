package github.ankushsachdeva.emojicon.emoji;

/**
 * Stand-in for the Emojicon library's Emojicon (not served here; its Constants is in the app's
 * sources): one emoji, as the text to insert.
 */
public class Emojicon {

    private final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public static Emojicon fromCodePoint(int codePoint) {
        return new Emojicon(new String(Character.toChars(codePoint)));
    }

    public String getEmoji() {
        return emoji;
    }
}
