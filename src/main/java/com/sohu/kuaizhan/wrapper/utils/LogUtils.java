/*
 * Logs at debug level under one fixed tag; a null message is logged as "null".
 */
package com.sohu.kuaizhan.wrapper.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "KZWrapper";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
