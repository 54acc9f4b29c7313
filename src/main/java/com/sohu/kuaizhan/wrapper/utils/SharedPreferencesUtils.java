/*
 * Reads and writes longs in the app's default SharedPreferences; putLong uses apply, so the value
 * is visible at once but written to disk in the background.
 */
package com.sohu.kuaizhan.wrapper.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class SharedPreferencesUtils {

    public static long getLong(Context context, String key, long defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).apply();
    }
}
