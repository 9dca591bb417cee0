/*
 * Lazily creates one process-wide instance and, on first demand, one Volley RequestQueue built
 * from the stored context.
 */
package com.melsavik.Farsi_keyboard.Utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley request queue of the app, tied to the application context.
 */
public class MySingleton {

    private static MySingleton instance;
    private final Context context;
    private RequestQueue requestQueue;

    private MySingleton(Context context) {
        // The application context is kept so the singleton does not hold on to an activity. Only
        // the first caller's context is ever used.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized MySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new MySingleton(context);
        }
        return instance;
    }

    public synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }
}
