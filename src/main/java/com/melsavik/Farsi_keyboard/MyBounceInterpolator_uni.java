/*
 * Eases an animation from 0 toward 1 as 1 − e^(−t/amplitude)·cos(frequency·t), overshooting and
 * settling like a bounce; at t = 0 it returns 0.
 */
package com.melsavik.Farsi_keyboard;

import android.view.animation.Interpolator;

public class MyBounceInterpolator_uni implements Interpolator {
    private double mAmplitude;
    private double mFrequency;

    MyBounceInterpolator_uni(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time/ mAmplitude) *
                Math.cos(mFrequency * time) + 1);
    }
}
