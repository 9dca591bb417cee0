package github.ankushsachdeva.emojicon;

import github.ankushsachdeva.emojicon.emoji.Emojicon;

/**
 * Stand-in for the Emojicon library's EmojiconGridView (not served here): only its click
 * listener type is used; EmojiconsPopup builds the grid itself.
 */
public class EmojiconGridView {

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }

    private EmojiconGridView() {
    }
}
