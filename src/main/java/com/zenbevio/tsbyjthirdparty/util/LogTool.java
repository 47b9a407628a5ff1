/*
 * Thin wrappers over android.util.Log with fixed tags: AndroidLog writes at debug level, ErrorLog
 * at error level.
 */
package com.zenbevio.tsbyjthirdparty.util;

import android.util.Log;

public class LogTool {

    private static final String AndroidLogTag = "Unity->Android:";
    private static final String ErrorTag = "Error:";

    public static void AndroidLog(String Msg) {
        Log.d(AndroidLogTag, Msg);
    }

    public static void ErrorLog(String Msg) {
        Log.e(ErrorTag, Msg);
    }

    
}
