/*
 * Stand-in for the User Messaging Platform's ConsentForm. No consent service is reached and no
 * form is ever shown.
 */
package com.google.android.ump;

public final class ConsentForm {

    private ConsentForm() {
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
