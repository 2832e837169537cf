package com.lt.sdk.basic.common.utils;

import android.app.Activity;
import android.app.AlertDialog;

public class DialogUtils {

    /** Tells that the network is down; retry runs the callback. */
    public static void showNetworkErrorDialog(Activity activity, Runnable onRetry) {
        new AlertDialog.Builder(activity)
                .setTitle("网络异常")
                .setMessage("网络连接不可用，请检查网络后重试")
                .setCancelable(false)
                .setPositiveButton("重试", (dialog, which) -> {
                    dialog.dismiss();
                    onRetry.run();
                })
                .show();
    }

    /** Tells the player that there are items to collect. */
    public static void showRedeemDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("您有待领取的道具，请前往游戏内领取")
                .setPositiveButton("确定", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
