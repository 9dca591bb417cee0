package com.hijamoya.keyboardview;

import android.content.Context;

/**
 * Stand-in for the hijamoya KeyboardView library's Keyboard (not served here): the platform
 * android.inputmethodservice.Keyboard parses the key XML and does the work; its nested Key and Row
 * are used through this class.
 */
public class Keyboard extends android.inputmethodservice.Keyboard {

    public Keyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }
}
