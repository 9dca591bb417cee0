/*
 * Two process-wide static flags that stay false until some other code sets them.
 */
package com.melsavik.Farsi_keyboard.New_Acts;

/**
 * Static flags shared across the app recording the outcome of the record-audio permission request.
 */
public class PermissionConstant {

    public static boolean Permission=false;
    public static boolean dontallow=false;

}
