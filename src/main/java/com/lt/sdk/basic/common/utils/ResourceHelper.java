/*
 * Turns names like R.string.title into resource ids of the app's package and uses them to find
 * views, strings and toast text.
 */
package com.lt.sdk.basic.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

/**
 * Resources looked up by "R.type.name" strings in the app's package.
 */
public class ResourceHelper {

    public static int getIdentifier(Context context, String name) {
        // Exactly three dot-separated parts are needed: R.layout.main gives type layout and name
        // main, and any other count returns 0.
        String[] parts = name.split("\\.");
        if (parts.length != 3) {
            return 0;
        }
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }

    public static View getView(Activity activity, String name) {
        return activity.findViewById(getIdentifier(activity, name));
    }

    public static View getViewByWindow(Window window, String name) {
        return window.findViewById(getIdentifier(window.getContext(), name));
    }

    public static String getString(Context context, String name) {
        // An unresolved name gives id 0, which getString can't resolve, so it throws instead of
        // returning null.
        return context.getString(getIdentifier(context, name));
    }

    public static void showTip(Context context, String name) {
        Toast.makeText(context, getString(context, name), Toast.LENGTH_SHORT).show();
    }
}
