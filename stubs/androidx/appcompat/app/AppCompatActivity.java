package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for AndroidX AppCompat's AppCompatActivity (not served here). The app's activities use
 * only what the platform Activity already has (setTheme, getMenuInflater, finishAffinity,
 * onActivityResult, ...), so this is a plain Activity.
 */
public class AppCompatActivity extends Activity {
}
