package com.melsavik.Farsi_keyboard.New_Acts;

/**
 * Static flags shared across the app recording the outcome of the record-audio permission request.
 */
public class PermisisonConstant {

    public static boolean Permissioin=false;
    public static boolean dontallow=false;

}
