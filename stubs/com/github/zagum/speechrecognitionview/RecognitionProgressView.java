package com.github.zagum.speechrecognitionview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the speech-recognition-view library's RecognitionProgressView (not served here).
 * It draws one dot per colour: still at rest, a gentle wave from play() until stop(), a result or
 * an error. setSpeechRecognizer makes this view the recognizer's listener; it passes every
 * callback on to the listener given by setRecognitionListener.
 */
public class RecognitionProgressView extends View implements RecognitionListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private RecognitionListener listener;
    private int[] colors = {Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY};
    private int radiusDp = 4, spacingDp = 5, idleAmplitudeDp = 4;
    private boolean waving;

    public RecognitionProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setSpeechRecognizer(SpeechRecognizer recognizer) {
        recognizer.setRecognitionListener(this);
    }

    public void setRecognitionListener(RecognitionListener listener) {
        this.listener = listener;
    }

    public void setColors(int[] colors) {
        this.colors = colors.clone();
        invalidate();
    }

    /** The bars follow the voice only while speech is heard, which this view doesn't show. */
    public void setBarMaxHeightsInDp(int[] heights) {
    }

    public void setCircleRadiusInDp(int radius) {
        radiusDp = radius;
        invalidate();
    }

    public void setSpacingInDp(int spacing) {
        spacingDp = spacing;
        invalidate();
    }

    public void setIdleStateAmplitudeInDp(int amplitude) {
        idleAmplitudeDp = amplitude;
    }

    /** The dots circle only after speech ended, which this view doesn't show. */
    public void setRotationRadiusInDp(int radius) {
    }

    /** Starts the waiting wave. */
    public void play() {
        waving = true;
        invalidate();
    }

    /** Back to still dots. */
    public void stop() {
        waving = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = colors.length;
        if (n == 0) return;
        float r = radiusDp * density;
        float step = 2 * r + spacingDp * density;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float left = cx - (n * step - spacingDp * density) / 2f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < n; i++) {
            paint.setColor(colors[i]);
            float x = left + i * step + r;
            float half = r;
            if (waving) {
                // The height depends on time only: half runs from r to r plus idleAmplitudeDp
                // times density, for example 8 to 16 px at radius 4 dp and amplitude 4 dp on a
                // density-2 screen.
                half = r + idleAmplitudeDp * density / 2f * (1 + (float) Math.sin(now / 150.0 + i));
            }
            canvas.drawRoundRect(x - r, cy - half, x + r, cy + half, r, r, paint);
        }
        if (waving) postInvalidateOnAnimation();
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        if (listener != null) listener.onReadyForSpeech(params);
    }

    @Override
    public void onBeginningOfSpeech() {
        if (listener != null) listener.onBeginningOfSpeech();
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        // The level is only passed on; the library's view also scales its bars by it.
        if (listener != null) listener.onRmsChanged(rmsdB);
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        if (listener != null) listener.onBufferReceived(buffer);
    }

    @Override
    public void onEndOfSpeech() {
        if (listener != null) listener.onEndOfSpeech();
    }

    @Override
    public void onError(int error) {
        stop();
        if (listener != null) listener.onError(error);
    }

    @Override
    public void onResults(Bundle results) {
        stop();
        if (listener != null) listener.onResults(results);
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        if (listener != null) listener.onPartialResults(partialResults);
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        if (listener != null) listener.onEvent(eventType, params);
    }
}
