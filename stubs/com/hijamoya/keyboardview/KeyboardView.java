package com.hijamoya.keyboardview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the hijamoya KeyboardView library's KeyboardView (not served here): the platform
 * android.inputmethodservice.KeyboardView draws the keys and reports them through its nested
 * OnKeyboardActionListener, used through this class.
 */
public class KeyboardView extends android.inputmethodservice.KeyboardView {

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
