/*
 * Runs the consent flow. requestConsentInfoUpdate fetches the consent state, then
 * loadAndShowConsentFormIfRequired shows the form only when the SDK says one is needed. onResult
 * receives canRequestAds wrapped in IsConsentAllowed, and the success and failure paths each end
 * in one onResult call.
 */
package com.melsavik.Farsi_keyboard.Utils.ump;

import android.app.Activity;
import android.util.Log;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Asks the user-consent SDK for the current consent state, shows its form when one is required,
 * and then calls back once with whether ads may be requested. (Top-level functions of a Kotlin
 * file, in the shape Java callers see them.)
 */
public final class HsbConsentKt {
    private static final String TAG = "HsbConsent";

    private HsbConsentKt() {
    }

    public static void requestGoogleConsent(Activity activity, String testDeviceId,
                                            Function1<IsConsentAllowed, Unit> onResult) {
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(activity)
                .addTestDeviceHashedId(testDeviceId)
                .build();
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setConsentDebugSettings(debugSettings)
                .build();
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        consentInformation.requestConsentInfoUpdate(activity, params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, formError -> {
                    if (formError != null) Log.w(TAG, "consent form: " + formError.getMessage());
                    // canRequestAds is read after the form has closed or was not needed, so it
                    // reflects any choice just made; a form error is only logged.
                    onResult.invoke(new IsConsentAllowed(consentInformation.canRequestAds()));
                }),
                formError -> {
                    Log.w(TAG, "consent update: " + formError.getMessage());
                    // On a failed update, the answer comes from whatever consent state the SDK
                    // already holds, so a user who consented earlier may still get true.
                    onResult.invoke(new IsConsentAllowed(consentInformation.canRequestAds()));
                });
    }
}
