/*
 * Keeps per-day ints and booleans in their own preferences file, each beside a companion key
 * holding the day it was written. Reads compare that day with today, so older values read as 0 or
 * false without being deleted.
 */
package com.lt.sdk.basic.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lt.sdk.base.app.ApplicationHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Per-day values kept in SharedPreferences, keyed by prefix and key; a value of another day reads
 * as unset.
 */
public class SDKDateUtils {

    private static SDKDateUtils instance;

    public static SDKDateUtils getInstance() {
        if (instance == null) {
            instance = new SDKDateUtils();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return ApplicationHolder.getCurrApplication().getSharedPreferences("lt_sdk_per_day", Context.MODE_PRIVATE);
    }

    private String today() {
        // Day key in yyyyMMdd form in the device's default time zone, so the day turns over at
        // local midnight.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private String name(String prefix, String key) {
        // Prefix ad and key count give the name ad_count, whose day is kept under ad_count_day.
        return prefix + "_" + key;
    }

    private boolean isToday(String name) {
        return today().equals(prefs().getString(name + "_day", ""));
    }

    public int getPerDayInt(String prefix, String key) {
        String name = name(prefix, key);
        return isToday(name) ? prefs().getInt(name, 0) : 0;
    }

    public void setPerDayInt(String prefix, String key, int value) {
        String name = name(prefix, key);
        prefs().edit().putString(name + "_day", today()).putInt(name, value).apply();
    }

    public boolean getPerDayBool(String prefix, String key) {
        String name = name(prefix, key);
        return isToday(name) && prefs().getBoolean(name, false);
    }

    public void setPerDayBool(String prefix, String key, boolean value) {
        String name = name(prefix, key);
        prefs().edit().putString(name + "_day", today()).putBoolean(name, value).apply();
    }

    public boolean isTodayGet(String prefix, String key) {
        // Uses its own _get key: isTodayGet with ad and coin reads ad_coin_get, so it never
        // collides with a flag stored under coin itself.
        return getPerDayBool(prefix, key + "_get");
    }

    public void markTodayGet(String prefix, String key) {
        setPerDayBool(prefix, key + "_get", true);
    }
}
