package com.umeng.commonsdk;

import android.content.Context;

/**
 * REPLACEMENT for Umeng's configuration entry (Umeng is not available here): keeps what it was
 * configured with, on this machine only.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static boolean logEnabled;
    public static boolean processEvent;
    public static String preInitAppKey;
    public static String preInitChannel;
    public static String appKey;
    public static String channel;
    public static int deviceType;
    public static boolean initialized;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(Context context, String key, String channelName) {
        preInitAppKey = key;
        preInitChannel = channelName;
    }

    public static void init(Context context, String key, String channelName, int type, String pushSecret) {
        appKey = key;
        channel = channelName;
        deviceType = type;
        initialized = true;
    }

    public static void setProcessEvent(boolean enabled) {
        processEvent = enabled;
    }
}
