package com.umeng.commonsdk;

import android.content.Context;

/**
 * REPLACEMENT for Umeng's configuration entry (Umeng is not available here): keeps the key and
 * channel it was started with, on this machine only.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static String preInitAppKey;
    public static String channel;
    public static boolean initialized;

    public static void setLogEnabled(boolean enabled) {
    }

    public static void preInit(Context context, String key, String channelName) {
        preInitAppKey = key;
    }

    public static void init(Context context, String key, String channelName, int type, String pushSecret) {
        channel = channelName;
        initialized = true;
    }

    public static void setProcessEvent(boolean enabled) {
    }
}
