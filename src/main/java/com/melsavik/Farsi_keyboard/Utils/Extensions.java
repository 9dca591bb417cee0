/*
 * Temporarily disables a view group and every view nested in it, so repeated taps are ignored.
 */
package com.melsavik.Farsi_keyboard.Utils;

import android.view.View;
import android.view.ViewGroup;

public class Extensions {


    public static void preventDoubleClick(ViewGroup layout) {
        if (layout == null)
            return;

        // The layout and all of its descendants stay disabled for 1500 ms; a null layout is
        // ignored.
        long delay = 1500;// milliseconds
        layout.setEnabled(false);
        setChildrenEnabled(layout, false);
        layout.postDelayed(() -> {
            layout.setEnabled(true);
            setChildrenEnabled(layout, true);
        }, delay);

    }

    /**
     * Recurses depth-first, so the children of nested groups are toggled too.
     */
    private static void setChildrenEnabled(ViewGroup viewGroup, boolean enabled) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            child.setEnabled(enabled);

            if (child instanceof ViewGroup) {
                setChildrenEnabled((ViewGroup) child, enabled);
            }
        }
    }

}
