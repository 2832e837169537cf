/*
 * Simple platform dialogs built with AlertDialog, which need a live activity on the UI thread.
 * login shows an account field prefilled with the device id and reports the result through
 * ISDKLoginListener. exitSDK asks for confirmation before finishing the activity and ending the
 * process.
 */
package com.lt.sdk.base.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.lt.sdk.base.demo.listeners.ISDKLoginListener;
import com.lt.sdk.basic.common.utils.GUtils;

/**
 * The demo channels' (0 and 1000) own platform: a plain login screen and the exit question.
 */
public class DefaultSDKPlatform {

    private static DefaultSDKPlatform instance;

    public static DefaultSDKPlatform getInstance() {
        if (instance == null) {
            instance = new DefaultSDKPlatform();
        }
        return instance;
    }

    public void login(Activity activity, ISDKLoginListener listener) {
        EditText account = new EditText(activity);
        account.setText(GUtils.getDeviceID(activity.getApplicationContext()));
        // The dialog cannot be cancelled, so it closes only through a button. onSuccess gets the
        // fixed channel "demo" and whatever text is in the field at that moment, which the user
        // may have edited or cleared.
        new AlertDialog.Builder(activity)
                .setTitle("登录")
                .setView(account)
                .setCancelable(false)
                .setPositiveButton("登录", (dialog, which) -> listener.onSuccess("demo", account.getText().toString()))
                .setNegativeButton("取消", (dialog, which) -> listener.onFailed())
                .show();
    }

    public void exitSDK(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("退出")
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> {
                    // System.exit(0) ends the whole process right after finish is requested,
                    // without waiting for the activity to be destroyed.
                    activity.finish();
                    System.exit(0);
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
