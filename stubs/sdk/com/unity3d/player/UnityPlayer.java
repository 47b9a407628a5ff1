package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's player: UnitySendMessage logs, under the tag "Unity", the
 * message that the named Unity object would receive.
 */
public class UnityPlayer {
    public static final String TAG = "Unity";

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i(TAG, gameObject + "." + methodName + "(" + message + ")");
    }
}
