/*
 * An empty, zero-height view for the input method's candidates slot; setService only stores the
 * keyboard's service, and clear only schedules a redraw.
 */
package com.melsavik.Farsi_keyboard;

import android.content.Context;
import android.view.View;

/**
 * The framework candidates slot of the keyboard. The keyboard shows its suggestions in its own
 * list inside the input view, so this view stays empty and takes no room; clear() just redraws it.
 */
public class CandidateView_melsavik extends View {

    private SoftKeyboard_uni mService;

    public CandidateView_melsavik(Context context) {
        super(context);
    }

    /**
     * The keyboard this view belongs to.
     */
    public void setService(SoftKeyboard_uni listener) {
        mService = listener;
    }

    public void clear() {
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec through resolveSize with a wanted size of 0, and height
        // is always 0, so the strip never takes room above the keys.
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), 0);
    }
}
