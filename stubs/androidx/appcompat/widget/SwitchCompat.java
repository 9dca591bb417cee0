package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * Stand-in for AndroidX AppCompat's SwitchCompat (not served here): the platform Switch does the
 * work (setChecked, isChecked, setOnCheckedChangeListener).
 */
public class SwitchCompat extends Switch {

    /**
     * Only the inflation constructor exists here; AndroidX also has SwitchCompat(Context).
     */
    public SwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
