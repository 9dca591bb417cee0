package com.hsb.extensions_hsb.utils.globalextensions;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the hsb extensions library's Kotlin object Extensions (not served here), in the
 * shape Java sees a Kotlin object: one INSTANCE. toast shows a short Toast.
 */
public final class Extensions {

    public static final Extensions INSTANCE = new Extensions();

    private Extensions() {
    }

    public final void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
