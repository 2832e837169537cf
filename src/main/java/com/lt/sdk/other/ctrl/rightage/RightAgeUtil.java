/*
 * Turns a configured minimum age into one of the supported ratings, then into that rating's
 * drawable id or formatted message.
 */
package com.lt.sdk.other.ctrl.rightage;

import android.content.Context;

import com.lt.sdk.basic.common.utils.ResourceHelper;

public class RightAgeUtil {
    private static final int DEFAULT_AGE = 12;
    private static final int[] VALID_AGES = new int[]{8, 12, 16, 18};

    /**
     * Returns minAge unchanged only when it equals 8, 12, 16 or 18, and otherwise returns 12; for
     * example 14 becomes 12.
     */
    public static int normalizeMinAge(int minAge) {
        for (int age : VALID_AGES) {
            if (age == minAge)
                return minAge;
        }
        return DEFAULT_AGE;
    }

    public static int getAgeDrawableResId(Context context, int minAge) {
        int age = normalizeMinAge(minAge);
        // For example, 16 becomes the name "R.drawable.age_16".
        return ResourceHelper.getIdentifier(context, "R.drawable.age_" + age);
    }

    public static String getAgeMessage(Context context, int minAge) {
        int age = normalizeMinAge(minAge);
        return context.getResources().getString(ResourceHelper.getIdentifier(context, "R.string.rt_age_msg"), age);
    }
}
