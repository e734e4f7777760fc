package com.brarenia.gradevin.utils;

import android.util.Log;

/**
 * Log wrapper. A null tag or message is logged as "null" instead of making android.util.Log throw.
 */
public class L {
    private static final String TAG = "gradevin";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }
}
