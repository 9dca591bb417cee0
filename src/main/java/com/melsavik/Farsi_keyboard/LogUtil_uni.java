/*
 * Sends debug log lines tagged with a fixed prefix plus the caller's key; LogError also appends
 * the exception's stack trace.
 */
package com.melsavik.Farsi_keyboard;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class LogUtil_uni {
    public static void LogMessage(String key, String msg){
        Log.d("pakplagetypelog_"+key,msg);
    }
    public static void LogError(String key, String msg, Exception ex){
        Log.d("pakplagetypelog_"+key,msg+": "+getStackTrace(ex));
    }

    /**
     * Captures the printStackTrace output in memory; a null throwable fails here.
     */
    private static String getStackTrace(Throwable throwable) {
        final StringWriter result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result,true);
        throwable.printStackTrace(printWriter);
        return result.getBuffer().toString();
    }

}
