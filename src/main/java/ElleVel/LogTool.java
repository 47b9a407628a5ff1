/*
 * Writes to logcat at debug level under one tag for AndroidLog and another for UnityLog. ErrorLog
 * writes at error level under a third tag.
 */
package ElleVel;

import android.util.Log;

public class LogTool
{
    private static final String AndroidLogTag = "Unity->Android:";
    private static final String unityLogTag = "Android->Unity:";
    private static final String ErrorTag = "Error:";

    public static void AndroidLog(String Msg)
    {
        Log.d(AndroidLogTag,Msg);
    }

    public static void UnityLog(String Msg)
    {
        Log.d(unityLogTag,Msg);
    }

    public static void ErrorLog(String Msg)
    {
        Log.e(ErrorTag,Msg);
    }
}
