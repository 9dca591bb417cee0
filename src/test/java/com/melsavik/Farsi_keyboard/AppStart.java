/*
 * Runs the app's start path once in Robolectric with native graphics. It waits for the splash's
 * start button, presses it and builds whichever activity that press opened. It then attaches the
 * keyboard service to the typing screen's field through ImeHost and types a phrase. Pictures of
 * each stage are written as PNG files, and the outcome of each step is printed.
 */
package com.melsavik.Farsi_keyboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.melsavik.Farsi_keyboard.New_Acts.Splaish_Act;
import com.melsavik.Farsi_keyboard.New_Acts.TypingAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): Robolectric is the host. Launches the splash, waits for and presses its
 * start button, follows the app to the screen that opens, then starts the keyboard on the typing
 * test's field and types through it. Pictures go to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(Splaish_Act.class).setup().get();
        View start = splash.findViewById(R.id.startbtn);
        // Waits at most 90 × 100 ms, nine seconds of looper time, for the splash to show its
        // button.
        for (int i = 0; i < 90 && start.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        System.out.println("Splash: start button visible = " + (start.getVisibility() == View.VISIBLE)
                + ", picture " + ImeHost.snapshot(splash.getWindow().getDecorView(), 720, 1280, "1_splash"));
        start.performClick();
        ImeHost.idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Start pressed: opens " + next.getComponent().getShortClassName());
        // The class is taken from the intent, so the run follows the language screen on a first
        // run or home on a later one.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        ImeHost.idle();
        System.out.println("Picture " + ImeHost.snapshot(screen.getWindow().getDecorView(), 720, 1280, "2_" + screen.getClass().getSimpleName()));

        TypingAct typing = Robolectric.buildActivity(TypingAct.class).setup().get();
        // startOn binds the service to the typing field; type then sends each character through
        // the keyboard's key handling, not by writing to the field directly.
        ImeHost host = new ImeHost().startOn(typing.typing_tv);
        host.type(typing.typing_tv, "hello world");
        System.out.println("Typed through the keyboard: \"" + typing.typing_tv.getText() + "\"");
        System.out.println("Picture " + ImeHost.snapshot(typing.getWindow().getDecorView(), 720, 1280, "3_typing"));
        // The picture is of the input view's parent; a height of 0 lets the keyboard measure at
        // its own height.
        System.out.println("Picture " + ImeHost.snapshot((View) SoftKeyboard_uni.mInputView.getParent(), 720, 0, "4_keyboard"));
    }
}
