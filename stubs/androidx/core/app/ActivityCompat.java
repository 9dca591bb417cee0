package androidx.core.app;

import android.app.Activity;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for AndroidX Core's ActivityCompat (not served here): hands on to the platform
 * Activity's runtime-permission methods; the result arrives in onRequestPermissionsResult.
 */
public class ActivityCompat extends ContextCompat {

    protected ActivityCompat() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // No check on the names here; AndroidX throws IllegalArgumentException for null or empty
        // ones.
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
