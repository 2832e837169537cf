/*
 * Runnable that finishes the dialog's host activity and then ends the whole process with status 0.
 * Any exception is only printed.
 */
package com.lt.sdk.basic.activity.privacy;

public class ExitTask implements Runnable {
    public final PrivacyDialog dialog;
    
    public ExitTask(PrivacyDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void run() {
        try {
            dialog.activity.finish();
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
