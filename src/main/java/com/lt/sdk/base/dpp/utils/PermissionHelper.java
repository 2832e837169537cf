/*
 * Reports whether the activity holds a permission: below API level 23 it returns true without
 * asking, otherwise it compares checkSelfPermission with PERMISSION_GRANTED.
 */
package com.lt.sdk.base.dpp.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionHelper {
	
	public static boolean checkSelfPermission(Activity activity, String permission) {
        return selfPermissionGranted(activity, permission);
	}
	private static boolean selfPermissionGranted(Activity activity, String permission) {
        // For Android < Android M, self permissions are always granted.
        boolean result = true;
        if (Build.VERSION.SDK_INT >= 23) {
            result = activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }

        return result;
    }
}
