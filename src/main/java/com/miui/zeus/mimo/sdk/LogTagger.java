package com.miui.zeus.mimo.sdk;

/**
 * Log tags for this package, cut to the 23 characters Android's log takes.
 */
public class LogTagger {

    private static final int MAX_TAG_LENGTH = 23;

    public static String format(String tag) {
        return tag.length() > MAX_TAG_LENGTH ? tag.substring(0, MAX_TAG_LENGTH) : tag;
    }
}
