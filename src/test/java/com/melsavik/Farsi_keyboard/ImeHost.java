/*
 * Stands in for the system's input method manager so tests can drive SoftKeyboard_uni on a real
 * EditText. The constructor creates the service and initialises its interface. startOn then
 * connects the service to a field through that field's own InputConnection and shows the input
 * view, and must run before type. type pushes each code through the service's press, key and
 * release callbacks, then reports the new cursor and composing span back as the framework would.
 * idle and snapshot are static helpers that the tests share.
 */
package com.melsavik.Farsi_keyboard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/** The host's part of a device: starts SoftKeyboard_uni on a field as the input method manager would. */
public final class ImeHost {
    public final SoftKeyboard_uni ime;
    public final ServiceController<SoftKeyboard_uni> controller;
    public EditorInfo info;

    public ImeHost() {
        controller = Robolectric.buildService(SoftKeyboard_uni.class).create();
        ime = controller.get();
        // The framework calls onInitializeInterface before it creates any input view, so it runs
        // here first.
        ime.onInitializeInterface();
    }

    /** Binds the keyboard to the field and shows its input view, as the device does on focus. */
    public ImeHost startOn(EditText edit) {
        info = new EditorInfo();
        info.packageName = edit.getContext().getPackageName();
        // The field fills the EditorInfo with its own input type and options and returns the
        // connection the keyboard will write through.
        InputConnection ic = edit.onCreateInputConnection(info);
        // startInput on the service's own interface makes this connection the service's current
        // input connection.
        ime.onCreateInputMethodInterface().startInput(ic, info);
        // The input view has to be set before onStartInputView, which works on that view.
        ime.setInputView(ime.onCreateInputView());
        ime.onStartInputView(info, false);
        idle();
        return this;
    }

    /** Presses each key code through the keyboard's own key handling, then lets the device report the new selection and composing span. */
    public void type(EditText edit, int... codes) {
        for (int code : codes) {
            // The cursor before the key becomes the "old selection" passed to onUpdateSelection.
            int before = edit.getSelectionEnd();
            ime.onPress(code);
            ime.onKey(code, new int[]{code});
            ime.onRelease(code);
            idle();
            int after = edit.getSelectionEnd();
            // The device reports the composing span with the selection (-1 when there is none).
            ime.onUpdateSelection(before, before, after, after,
                    BaseInputConnection.getComposingSpanStart(edit.getText()),
                    BaseInputConnection.getComposingSpanEnd(edit.getText()));
            idle();
        }
    }

    public void type(EditText edit, String text) {
        int[] codes = new int[text.length()];
        // Each UTF-16 unit becomes one code, so a character outside the basic plane arrives as two
        // surrogate codes.
        for (int i = 0; i < codes.length; i++) codes[i] = text.charAt(i);
        type(edit, codes);
    }

    public static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Lays the view out at the given size and writes a PNG of it under target/. */
    public static File snapshot(View view, int width, int height, String name) throws IOException {
        // A height of 0 or less measures the height unspecified, letting the view choose its own.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                height > 0 ? View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // The height is clamped to at least 1 because createBitmap rejects a zero height.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative, so it resolves against the process's working directory.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
