package com.melsavik.Farsi_keyboard.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class TextProgressBar extends ProgressBar {
    /**
     * Shown until setText is called; it is not linked to the progress value.
     */
    private String text = "0/100";
    private Paint textPaint;

    public TextProgressBar(Context context) {
        super(context);
        this.textPaint = new Paint();
        this.textPaint.setColor(Color.WHITE);
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.textPaint = new Paint();
        this.textPaint.setColor(Color.WHITE);
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.textPaint = new Paint();
        this.textPaint.setColor(Color.WHITE);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Initialize Rect object
        Rect bounds = new Rect();
        //Set text size
        this.textPaint.setTextSize(30);

        // Set the bounds for text
        this.textPaint.getTextBounds(this.text, 0, this.text.length(), bounds);
        //Roughly center the text within the progress bar
        int x = this.getWidth() / 2 - bounds.centerX();
        int y = this.getHeight() / 2 - bounds.centerY();

        // Draw the text to the screen. X is the left edge and Y the baseline
        // of the text
        canvas.drawText(this.text, x, y, this.textPaint);
    }

    /**
     * The view is redrawn with the new text.
     */
    public synchronized void setText(String text) {
        this.text = text;
        this.drawableStateChanged();
        this.invalidate();
    }

    public void setTextColor(int color) {
        this.textPaint.setColor(color);
        this.drawableStateChanged();
        this.invalidate();
    }
}
