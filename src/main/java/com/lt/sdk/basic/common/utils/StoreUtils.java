/*
 * Static get and put helpers over one shared preferences file, which also holds the device id
 * GUtils generates.
 */
package com.lt.sdk.basic.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value store of both families in the app's SharedPreferences.
 */
public class StoreUtils {

    /**
     * Shared with GUtils, so keys stored here must not reuse lt_device_id.
     */
    public static final String PREFS_NAME = "lt_sdk_store";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply saves in the background: the new value is readable at once in this process, though
        // the disk write may lag.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // Missing keys read as 0.
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
