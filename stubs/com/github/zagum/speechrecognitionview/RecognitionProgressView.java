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
 * It draws one rounded bar per colour. setSpeechRecognizer makes this view the recognizer's
 * listener; it passes every callback on to the listener given by setRecognitionListener and
 * animates from them: dots at rest, a gentle wave after play(), bars following the voice level
 * (onRmsChanged) while speech is heard, and the dots circling after the speech ended until the
 * results or an error arrive.
 */
public class RecognitionProgressView extends View implements RecognitionListener {

    private static final int IDLE = 0, WAVE = 1, SPEECH = 2, ROTATING = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private RecognitionListener listener;
    private int[] colors = {Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY};
    private int[] maxHeightsDp = {20, 24, 18, 23, 16};
    private int radiusDp = 4, spacingDp = 5, idleAmplitudeDp = 4, rotationRadiusDp = 10;
    private int state = IDLE;
    private float level;

    public RecognitionProgressView(Context context) {
        this(context, null);
    }

    public RecognitionProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecognitionProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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

    public void setBarMaxHeightsInDp(int[] heights) {
        this.maxHeightsDp = heights.clone();
        invalidate();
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

    public void setRotationRadiusInDp(int radius) {
        rotationRadiusDp = radius;
    }

    /** Starts the waiting wave. */
    public void play() {
        state = WAVE;
        invalidate();
    }

    /** Back to still dots. */
    public void stop() {
        state = IDLE;
        level = 0;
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
            if (state == ROTATING) {
                double a = now / 300.0 + 2 * Math.PI * i / n;
                float rr = rotationRadiusDp * density;
                canvas.drawCircle(cx + (float) (rr * Math.cos(a)), cy + (float) (rr * Math.sin(a)), r, paint);
                continue;
            }
            float x = left + i * step + r;
            float half = r;
            float maxHalf = (i < maxHeightsDp.length ? maxHeightsDp[i] : maxHeightsDp[maxHeightsDp.length - 1]) * density / 2f;
            if (state == WAVE) {
                half = r + idleAmplitudeDp * density / 2f * (1 + (float) Math.sin(now / 150.0 + i));
            } else if (state == SPEECH) {
                float wobble = 0.7f + 0.3f * (float) Math.sin(now / 90.0 + 2 * i);
                half = Math.max(r, maxHalf * level * wobble);
            }
            canvas.drawRoundRect(x - r, cy - half, x + r, cy + half, r, r, paint);
        }
        if (state != IDLE) postInvalidateOnAnimation();
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        if (listener != null) listener.onReadyForSpeech(params);
    }

    @Override
    public void onBeginningOfSpeech() {
        state = SPEECH;
        invalidate();
        if (listener != null) listener.onBeginningOfSpeech();
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        // Recognizers report roughly -2..10 dB; mapped onto 0..1 of each bar's height.
        level = Math.max(0f, Math.min(1f, (rmsdB + 2f) / 12f));
        if (listener != null) listener.onRmsChanged(rmsdB);
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        if (listener != null) listener.onBufferReceived(buffer);
    }

    @Override
    public void onEndOfSpeech() {
        state = ROTATING;
        invalidate();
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
