/*
 * Builds the voice input popup from voice_popup, colours it for the keyboard theme, and forwards
 * every button tap to a listener interface set separately for each button. The keyboard creates
 * it, sizes it with setSizeForSoftKeyboard and opens it with showAtBottom. It then drives the
 * panel's look with play_, stopplay, setmessage and setlang as recognition goes on. The static
 * close flag and the open/close listener track whether the panel is shown: showAtBottom clears the
 * flag and reports the height, and any dismissal sets the flag and reports the close.
 */
package com.melsavik.Farsi_keyboard;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.zagum.speechrecognitionview.RecognitionProgressView;

/**
 * The voice input panel shown over the keyboard, like the emoji popup: the language, a message
 * line, the recognition bars, Speak/Stop buttons and comma, space, dot and delete keys. Every
 * button only reports to its listener; the keyboard does the work.
 */
public class VoiceRecognitionAct extends PopupWindow {

    /** True while no voice panel is open. */
    public static boolean close = true;
    public static Context context;

    /** Panel colours by keyboard theme index (0..13). */
    private static final int[] THEME_BACKGROUNDS = {
            0xFF263238, 0xFFECEFF1, 0xFF1A237E, 0xFF004D40, 0xFF3E2723, 0xFFFFF8E1, 0xFF212121,
            0xFF4A148C, 0xFFE3F2FD, 0xFF1B5E20, 0xFFFCE4EC, 0xFF0D47A1, 0xFFB71C1C, 0xFFF1F8E9
    };

    public RecognitionProgressView recognitionProgressView;

    private final View anchor;
    private final TextView langView;
    private final TextView messageView;
    private final Button startButton;
    private final Button stopButton;
    /**
     * textColor and errorColor are chosen once in the constructor from the theme's background, and
     * setmessage reuses them.
     */
    private final int textColor;
    private final int errorColor;

    private OnSpaceiconClickedListener onSpaceiconClickedListener;
    private OnDoticonClickedListener onDoticonClickedListener;
    private OnCommaiconClickedListener onCommaiconClickedListener;
    private OnVoiceiconBackspaceClickedListener onVoiceiconBackspaceClickedListener;
    private OnStarticonClickedListener onStarticonClickedListener;
    private OnStopiconClickedListener onStopiconClickedListener;
    private OnSoftKeyboardOpenCloseListener onSoftKeyboardOpenCloseListener;

    public VoiceRecognitionAct(View anchor, Context mContext, int theme, String language) {
        // Inflated with no parent, then given full width and wrapped height. The final false makes
        // the popup non-focusable, so it does not take focus from the keyboard's window.
        super(LayoutInflater.from(mContext).inflate(R.layout.voice_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        this.anchor = anchor;
        View view = getContentView();

        // Any theme index maps into the table: 15 becomes 1, and -3 becomes 3.
        int background = THEME_BACKGROUNDS[Math.abs(theme) % THEME_BACKGROUNDS.length];
        // Weighted brightness on a 0..255 scale. For 0xFFECEFF1, (236*299 + 239*587 +
        // 241*114)/1000 = 238, which is light, so the text is dark grey. For 0xFF263238 the result
        // is 47, which is dark, so the text is white.
        boolean dark = (Color.red(background) * 299 + Color.green(background) * 587 + Color.blue(background) * 114) / 1000 < 128;
        textColor = dark ? Color.WHITE : 0xFF212121;
        errorColor = dark ? 0xFFFF8A80 : 0xFFC62828;
        view.setBackgroundColor(background);

        langView = view.findViewById(R.id.voice_lang);
        messageView = view.findViewById(R.id.voice_message);
        recognitionProgressView = view.findViewById(R.id.voice_progress);
        startButton = view.findViewById(R.id.voice_start);
        stopButton = view.findViewById(R.id.voice_stop);
        langView.setTextColor(textColor);
        messageView.setTextColor(textColor);
        langView.setText(language);

        // Each tap calls the matching listener only if one is set; with none set, the button does
        // nothing.
        startButton.setOnClickListener(v -> {
            if (onStarticonClickedListener != null) onStarticonClickedListener.onStarticonClickedListener(v);
        });
        stopButton.setOnClickListener(v -> {
            if (onStopiconClickedListener != null) onStopiconClickedListener.onStopiconClickedListener(v);
        });
        view.findViewById(R.id.voice_space).setOnClickListener(v -> {
            if (onSpaceiconClickedListener != null) onSpaceiconClickedListener.onSpaceiconClickedListener(v);
        });
        view.findViewById(R.id.voice_dot).setOnClickListener(v -> {
            if (onDoticonClickedListener != null) onDoticonClickedListener.onDoticonClickedListener(v);
        });
        view.findViewById(R.id.voice_comma).setOnClickListener(v -> {
            if (onCommaiconClickedListener != null) onCommaiconClickedListener.onCommaiconClickedListener(v);
        });
        view.findViewById(R.id.voice_backspace).setOnClickListener(v -> {
            if (onVoiceiconBackspaceClickedListener != null)
                onVoiceiconBackspaceClickedListener.onVoiceiconBackspaceClickedListener(v);
        });

        // Runs on every dismissal, whatever triggers it, so the close flag and the listener stay
        // in step with the popup.
        setOnDismissListener(() -> {
            close = true;
            if (onSoftKeyboardOpenCloseListener != null) onSoftKeyboardOpenCloseListener.onKeyboardClose();
        });
    }

    /**
     * Sizes the panel to cover the keyboard view it is anchored to.
     */
    public void setSizeForSoftKeyboard() {
        // Before the anchor has been laid out its height is 0, so the panel falls back to wrapping
        // its content.
        setSize(ViewGroup.LayoutParams.MATCH_PARENT,
                anchor.getHeight() > 0 ? anchor.getHeight() : ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setSize(int width, int height) {
        setWidth(width);
        setHeight(height);
        // setWidth and setHeight only take effect at the next show, so an open panel is resized
        // through update.
        if (isShowing()) {
            update(width, height);
        }
    }

    /**
     * Shows the panel at the bottom of the keyboard's window. Nothing happens while it is already
     * open or the keyboard view is not on screen.
     */
    public void showAtBottom() {
        // Without a window token the anchor is not attached, and showing the popup against it
        // would fail.
        if (isShowing() || anchor.getWindowToken() == null) {
            return;
        }
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        close = false;
        // getHeight() is the height last set through setSize, so it is WRAP_CONTENT (-2) when the
        // panel has not been sized from a laid-out anchor.
        if (onSoftKeyboardOpenCloseListener != null) onSoftKeyboardOpenCloseListener.onKeyboardOpen(getHeight());
    }

    public void setmessage(boolean error, String message) {
        // The colour is set on every call, so an error message does not leave the next normal
        // message in the error colour.
        messageView.setTextColor(error ? errorColor : textColor);
        messageView.setText(message);
    }

    public void setlang(String language) {
        langView.setText(language);
    }

    /** Listening: the bars move and Stop replaces Speak. */
    public void play_() {
        recognitionProgressView.setVisibility(View.VISIBLE);
        recognitionProgressView.play();
        startButton.setVisibility(View.GONE);
        stopButton.setVisibility(View.VISIBLE);
    }

    /**
     * Listening ended: Speak comes back. After a result the bars stay, at rest; after a failure
     * they are hidden so the error message stands alone.
     */
    public void stopplay(boolean success) {
        recognitionProgressView.stop();
        // INVISIBLE rather than GONE keeps the space of the bars, so the layout does not jump when
        // they are hidden.
        recognitionProgressView.setVisibility(success ? View.VISIBLE : View.INVISIBLE);
        startButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.GONE);
    }

    /** Back to the panel's first state, before it is closed. */
    public void stopplay_() {
        // Uses the success branch so the bars stay visible at rest, then restores the idle message
        // in the normal colour.
        stopplay(true);
        setmessage(false, messageView.getResources().getString(R.string.voice_popup_idle));
    }

    public void setOnSpaceiconClickedListener(OnSpaceiconClickedListener listener) {
        onSpaceiconClickedListener = listener;
    }

    public void setOnDoticonClickedListener(OnDoticonClickedListener listener) {
        onDoticonClickedListener = listener;
    }

    public void setOnCommaiconClickedListener(OnCommaiconClickedListener listener) {
        onCommaiconClickedListener = listener;
    }

    public void setOnVoiceiconBackspaceClickedListener(OnVoiceiconBackspaceClickedListener listener) {
        onVoiceiconBackspaceClickedListener = listener;
    }

    public void setOnStarticonClickedListener(OnStarticonClickedListener listener) {
        onStarticonClickedListener = listener;
    }

    public void setOnStopiconClickedListener(OnStopiconClickedListener listener) {
        onStopiconClickedListener = listener;
    }

    /**
     * Passing null removes the listener, and opening and closing then go unreported.
     */
    public void setOnSoftKeyboardOpenCloseListener(OnSoftKeyboardOpenCloseListener listener) {
        onSoftKeyboardOpenCloseListener = listener;
    }

    public interface OnSpaceiconClickedListener {
        void onSpaceiconClickedListener(View v);
    }

    public interface OnDoticonClickedListener {
        void onDoticonClickedListener(View v);
    }

    public interface OnCommaiconClickedListener {
        void onCommaiconClickedListener(View v);
    }

    public interface OnVoiceiconBackspaceClickedListener {
        void onVoiceiconBackspaceClickedListener(View v);
    }

    public interface OnStarticonClickedListener {
        void onStarticonClickedListener(View v);
    }

    public interface OnStopiconClickedListener {
        void onStopiconClickedListener(View v);
    }

    public interface OnSoftKeyboardOpenCloseListener {
        void onKeyboardOpen(int keyBoardHeight);

        void onKeyboardClose();
    }
}
