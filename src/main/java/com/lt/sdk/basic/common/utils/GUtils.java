/*
 * Device id, full-screen and navigation-bar helpers for an activity or window.
 */
package com.lt.sdk.basic.common.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.UUID;

public class GUtils {

    /**
     * Stored in the StoreUtils preferences file.
     */
    private static final String KEY_DEVICE_ID = "lt_device_id";

    /** The device's Android id, or an id made once and kept on this device. */
    public static String getDeviceID(Context context) {
        // The Android id wins whenever it is non-empty.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = context.getSharedPreferences(StoreUtils.PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_DEVICE_ID, null);
        // The first call without an Android id makes a random UUID and saves it, so later calls
        // return the same id until app data is cleared; apply writes in the background.
        if (id == null) {
            id = UUID.randomUUID().toString();
            context.getSharedPreferences(StoreUtils.PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    public static void setFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void setHideVirtualKey(Window window) {
        // Hides the navigation and status bars; with immersive sticky, a swipe shows them for a
        // moment and then they hide again.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
