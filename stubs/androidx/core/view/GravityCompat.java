package androidx.core.view;

import android.view.Gravity;

/**
 * Stand-in for AndroidX Core's GravityCompat (not served here): the platform's relative gravities.
 */
public final class GravityCompat {

    public static final int START = Gravity.START;
    public static final int END = Gravity.END;

    private GravityCompat() {
    }
}
