/*
 * Callback reporting whether the splash ad loaded successfully.
 */
package com.melsavik.Farsi_keyboard.Utils;

public interface InterstitialLoadListener {
    void onSplashAdLoad(boolean isSuccess);
}
