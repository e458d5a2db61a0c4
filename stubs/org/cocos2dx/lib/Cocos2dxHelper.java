/*
 * Stand-in for the Cocos2d-x engine's Java helper: only the members the game's Java side calls.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxHelper {

    private static final String TAG = "cocos2d-x debug info";

    public static boolean isCocosDebug = false;

    public static void LogD(String msg) {
        if (isCocosDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void terminateProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
