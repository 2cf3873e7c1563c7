/*
 * Writes debug lines to Logcat under one fixed tag that tests filter by.
 */
package com.utility;

import android.util.Log;

public class CULogUtil {
    public static final String TAG = "CULogUtil";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
