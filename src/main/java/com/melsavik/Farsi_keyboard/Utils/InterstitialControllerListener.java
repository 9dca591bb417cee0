/*
 * Callback reporting, with a success flag, that an interstitial ad closed.
 */
package com.melsavik.Farsi_keyboard.Utils;

public interface InterstitialControllerListener {

    void onAdClosed(boolean isSuccess);

}
