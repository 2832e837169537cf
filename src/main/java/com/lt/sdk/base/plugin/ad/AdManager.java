/*
 * Holds the one ad plugin that PluginManager.initAllPlugin hands over, and forwards ad calls to
 * it. Each call first checks that the plugin is set, and otherwise returns false or does nothing.
 * The exceptions are showInters and showVideo, which report a failure result so the caller still
 * gets a callback. The inst-type helpers used by PluginManager.exit support only Video.
 */
package com.lt.sdk.base.plugin.ad;

import android.app.Activity;

import com.lt.sdk.basic.common.log.Log;
import com.lt.sdk.base.model.AdInstType;
import com.lt.sdk.base.model.AdParams;
import com.lt.sdk.base.model.AdType;
import com.lt.sdk.base.pub.SDKAdPlatform;

public class AdManager {
    private static AdManager instance = null;

    /**
     * Lazily created singleton; the first getInstance call builds it.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public boolean isSupportMethod(String method) {
        // Always false, so PluginManager.invokeSpecialMethod never forwards a call to this class.
        return false;
    }

    private IAd adPlugin;

    /**
     * A later call replaces the plugin held; an exception thrown by its init is logged and not
     * rethrown.
     */
    public void initPlugin(Activity activity, IAd adPlugin) {
        try {
            // adPlugin is assigned before init runs and cleared if init throws, so isInitSuccess
            // stays false.
            this.adPlugin = adPlugin;
            this.adPlugin.init(activity);
        } catch (Exception ex) {
            this.adPlugin = null;
            ex.printStackTrace();
            Log.e("ad init plugin error:" + ex.getMessage());
        }
    }

    /**
     * True once a plugin's init has completed without throwing; every forwarding method below
     * checks this first.
     */
    public boolean isInitSuccess() {
        return adPlugin != null;
    }

    /**
     * 显示Banner
     */
    public void showBanner(int pos) {
        if (!isInitSuccess()) {
            return;
        }

        adPlugin.showBanner(pos);
    }

    /**
     * 隐藏Banner
     */
    public void hideBanner() {
        if (!isInitSuccess()) {
            return;
        }

        adPlugin.hideBanner();
    }

    /**
     * 插屏是否准备好
     */
    public boolean getIntersFlag() {
        if (!isInitSuccess()) {
            return false;
        }

        return adPlugin.getIntersFlag();
    }

    /**
     * 显示插屏
     */
    public void showInters() {
        if (!isInitSuccess()) {
            // Reports code 1002, the code AdHandler.onHide uses, with type Inters and an error
            // message, so a caller waiting for the close still gets a callback.
            SDKAdPlatform.getInstance().onResult(1002, new AdParams().setType(AdType.Inters).setErrorMsg("广告组件未初始化完成"));
            return;
        }

        adPlugin.showInters();
    }

    /**
     * 播放视频是否准备好
     */
    public boolean getVideoFlag() {
        if (!isInitSuccess()) {
            return false;
        }

        return adPlugin.getVideoFlag();
    }

    /**
     * 显示播放视频
     */
    public void showVideo() {
        if (!isInitSuccess()) {
            // Reports code 1004, the reward code, with type Video and an error message; the reward
            // flag is not set here.
            SDKAdPlatform.getInstance().onResult(1004, new AdParams().setType(AdType.Video).setErrorMsg("广告组件未初始化完成"));
            return;
        }

        adPlugin.showVideo();
    }

    /**
     * 判断Native广告是否准备好
     */
    public boolean getNativeBigFlag() {
        if (!isInitSuccess()) {
            return false;
        }

        return adPlugin.getNativeBigFlag();
    }

    /**
     * 显示Native广告
     */
    public void showNativeBig() {
        if (!isInitSuccess()) {
            return;
        }

        adPlugin.showNativeBig();
    }

    /***
     * 移除Native广告
     */
    public void hideNativeBig() {
        if (!isInitSuccess()) {
            return;
        }

        adPlugin.hideNativeBig();
    }

    /**
     * 是否可显示Icon
     */
    public boolean getFloatIconFlag() {
        if (!isInitSuccess()) {
            return false;
        }

        return adPlugin.getFloatIconFlag();
    }

    /**
     * 显示Icon
     */
    public void showFloatIcon(double ratioX, double ratioY) {
        if (!isInitSuccess()) {
            return;
        }

        adPlugin.showFloatIcon(ratioX, ratioY);
    }

    /**
     * 移除Icon
     */
    public void hideFloatIcon() {
        if (!isInitSuccess()) {
            return;
        }

        adPlugin.hideFloatIcon();
    }

    /**
     * Only Video maps to a readiness check (getVideoFlag); every other type counts as not ready.
     */
    public boolean isReadyWithAdInstType(AdInstType instType) {
        boolean ready = false;
        switch (instType) {
            case Video: {
                ready = getVideoFlag();
            }
            break;
            default: {
            }
            break;
        }
        return ready;
    }

    /**
     * For Video it returns true as soon as showVideo has been called, without checking the
     * outcome; PluginManager.exit calls this only after the readiness check passes.
     */
    public boolean showWithAdInstType(AdInstType instType) {
        switch (instType) {
            case Video: {
                showVideo();
                return true;
            }
            default: {
            }
        }
        return false;
    }

    public void invokeSpecialMethod(String methodName) {

    }
}
