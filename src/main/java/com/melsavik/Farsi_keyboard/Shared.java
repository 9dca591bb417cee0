/*
 * Static holders for three app icons and three titles, plus a lazily created singleton that holds
 * three package name strings. All of these stay null until they are assigned elsewhere.
 */
package com.melsavik.Farsi_keyboard;

import android.graphics.drawable.Drawable;

/**
 * The three promoted apps the exit screen shows: their icons and titles, and their store package
 * names. Empty until something fills them, in which case the exit screen shows no promotions.
 */
public class Shared {

    public static Drawable drawableG1, drawableG2, drawableG3;
    public static String title1, title2, title3;

    private static Shared instance;

    /**
     * Unlike the icons and titles, these are instance fields, so they are reached through
     * getInstance.
     */
    public String gridPackage1, gridPackage2, gridPackage3;

    public static synchronized Shared getInstance() {
        if (instance == null) {
            instance = new Shared();
        }
        return instance;
    }
}
