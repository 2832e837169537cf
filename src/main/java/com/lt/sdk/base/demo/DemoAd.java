/*
 * Acts as an ad plugin whose show and hide calls only toast their name and forward to the IBAd
 * base. Interstitial and rewarded video also open an AlertDialog and report the outcome through
 * SDKAdPlatform.onResult when a button is tapped. The Activity given to init is kept as the
 * context for every toast and dialog, so init has to run before any show or hide call. Every
 * availability check returns true, so callers always see an ad as ready.
 */
package com.lt.sdk.base.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.lt.sdk.base.model.AdInstType;
import com.lt.sdk.base.model.AdParams;
import com.lt.sdk.base.model.AdType;
import com.lt.sdk.base.plugin.ad.IBAd;
import com.lt.sdk.base.pub.SDKAdPlatform;

public class DemoAd extends IBAd {

    /**
     * Set only by init and null until then; every toast and dialog below uses it as its context.
     */
    private Activity context;

    /**
     * 是否支持某个方法
     *
     * @param methodName 方法名称
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        return super.isSupportMethod(methodName);
    }

    /**
     * 全局调用
     */
    @Override
    public void onAppCreate(Context context) {
        super.onAppCreate(context);
    }

    /**
     * 初始化
     * @param activity Actvity 对象
     */
    @Override
    public void init(Activity activity) {
        this.context = activity;
        super.init(activity);
    }

    /**
     * 系统的 onActivityResult
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 显示 banner
     * @param position 位置
     */
    @Override
    public void showBanner(int position) {
        Toast.makeText(context, "show:banner", Toast.LENGTH_SHORT).show();
        super.showBanner(position);
    }

    /**
     * 隐藏 banner
     */
    @Override
    public void hideBanner() {
        Toast.makeText(context, "hide:banner", Toast.LENGTH_SHORT).show();
        super.hideBanner();
    }

    /**
     * 显示插屏广告
     */
    @Override
    public void showInters() {
        Toast.makeText(context, "show:inters", Toast.LENGTH_SHORT).show();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("插屏广告");
        builder.setMessage("点击确定关闭插屏广告");
        // The result parameters are built before the dialog is shown so that the button's lambda
        // captures them.
        AdParams adParams = new AdParams().setType(AdType.Inters)
                .setInstType(AdInstType.Inters)
                .setAdPlugName("demo");
        builder.setPositiveButton("确定", ((dialog, which) -> {
            // Reports code 1002 with reward false when the user taps the button, then closes the
            // dialog; nothing is reported before that tap.
            SDKAdPlatform.getInstance().onResult(1002, adParams.setReward(false));
            dialog.dismiss();
        }));

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // show() does not block, so the base call runs while the dialog is still on screen, before
        // any result is reported.
        super.showInters();
    }

    /**
     * 是否有插屏广告
     * @return true or false
     */
    @Override
    public boolean getIntersFlag() {
        // Always true, so interstitials are never reported as unavailable.
        return true;
    }

    /**
     * 显示激励视频
     */
    @Override
    public void showVideo() {
        Toast.makeText(context, "show:video", Toast.LENGTH_SHORT).show();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("激励视频广告");
        builder.setMessage("是否获取奖励");
        AdParams adParams = new AdParams().setType(AdType.Video)
                .setInstType(AdInstType.Video)
                .setAdPlugName("demo");
        // Both buttons report code 1004 with the same AdParams; only the reward flag set just
        // before the call separates a close from a reward.
        builder.setNegativeButton("关闭", (dialog, which) -> {
            SDKAdPlatform.getInstance().onResult(1004, adParams.setReward(false));
            dialog.dismiss();
        });
        builder.setNeutralButton("获取奖励", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SDKAdPlatform.getInstance().onResult(1004, adParams.setReward(true));
                dialog.dismiss();
            }
        });
        builder.create().show();
        // As in showInters, the base call runs right after the dialog appears, not after the
        // user's choice.
        super.showVideo();
    }

    /**
     * 是否有视频可以播放
     */
    @Override
    public boolean getVideoFlag() {
        return true;
    }

    /**
     * 显示巨幅广告
     */
    @Override
    public void showNativeBig() {
        Toast.makeText(context, "show:nativeBig", Toast.LENGTH_SHORT).show();
        super.showNativeBig();
    }

    /**
     * 隐藏巨幅广告
     */
    @Override
    public void hideNativeBig() {
        Toast.makeText(context, "hide:nativeBig", Toast.LENGTH_SHORT).show();
        super.hideNativeBig();
    }

    /**
     * 是否有巨幅广告
     */
    @Override
    public boolean getNativeBigFlag() {
        return true;
    }

    /**
     * 显示悬浮球
     */
    @Override
    public void showFloatIcon(double scaleX, double scaleY) {
        Toast.makeText(context, "show:float", Toast.LENGTH_SHORT).show();
        super.showFloatIcon(scaleX, scaleY);
    }

    /**
     * 隐藏悬浮球
     */
    @Override
    public void hideFloatIcon() {
        Toast.makeText(context, "hide:float", Toast.LENGTH_SHORT).show();
        super.hideFloatIcon();
    }

    /**
     * 是否有悬浮球
     */
    @Override
    public boolean getFloatIconFlag() {
        return true;
    }
}
