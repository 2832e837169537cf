package com.lt.sdk.base.common.utils;

import com.lt.sdk.basic.common.log.Log;

public class ClassUtils {

    /** Creates the named class through its no-argument constructor; null when it can't. */
    public static Object doNoArgsInstance(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            Log.e("create instance failed:" + className + ";" + e);
            return null;
        }
    }
}
