/*
 * Subclasses put their work in execute(); run() is its only caller here and uses flag to decide
 * whether a failure stops at the log or escapes wrapped.
 */
package com.miui.zeus.mimo.sdk;

import android.util.Log;

/**
 * Runnable that runs {@link #execute()} and logs anything it throws; it propagates it only when
 * built with failRethrow.
 */
public abstract class SafeTask implements Runnable {
    private String tag;
    private String message;
    /**
     * Public and mutable, so rethrow behaviour can change after construction and before run().
     */
    public boolean flag;

    public SafeTask(String tag, String message) {
        this(tag, message, false);
    }

    public SafeTask(String tag, String message, boolean failRethrow) {
        this.tag = tag == null ? "" : tag;
        this.message = message == null ? "" : message;
        this.flag = failRethrow;
    }

    public abstract void execute() throws Exception;

    @Override
    public final void run() {
        try {
            execute();
        } catch (Throwable t) {
            Log.e(LogTagger.format(tag), String.format(mimo_1011.text.codec.StringDecoder.decode(new byte[]{}, ""), message), t);
            if (flag) {
                throw new RuntimeException(t);
            }
        }
    }
}
