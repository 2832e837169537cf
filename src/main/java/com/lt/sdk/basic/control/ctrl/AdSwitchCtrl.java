/*
 * Holds eighteen boolean switches that initCtrl fills from a JSON object and that callers share
 * through getInstance. Every switch starts false, and initCtrl reads each one from the JSON key
 * matching its field name. Several getters are named differently from their fields; for example,
 * isIntersSwitch returns screen and isDisableSwitch returns disableRealName.
 */
package com.lt.sdk.basic.control.ctrl;

import com.lt.sdk.basic.common.log.Log;

import org.json.JSONObject;

public class AdSwitchCtrl {

    public static AdSwitchCtrl instance;
    public boolean disableRealName;
    public boolean skipRealName;
    public boolean rebootSkipLogin;
    public boolean banner;
    public boolean screen;
    public boolean splash;
    public boolean video;
    public boolean videoScreen;
    public boolean nativeBanner;
    public boolean templateBanner;
    public boolean nativeScreen;
    public boolean templateScreen;
    public boolean nativeBigImg;
    public boolean floatIcon;
    public boolean floatBanner;
    public boolean nativeTransparent;
    public boolean nativeSplash;
    public boolean customize1;

    /**
     * Creates the object on the first call and returns it afterwards, so switches set by initCtrl
     * are visible to every caller that reads through here.
     */
    public static AdSwitchCtrl getInstance() {
        if (instance == null) {
            instance = new AdSwitchCtrl();
        }
        return instance;
    }

    /**
     * All switches start off, so every getter returns false until initCtrl runs with a true
     * status.
     */
    public AdSwitchCtrl() {
        disableRealName = false;
        skipRealName = false;
        rebootSkipLogin = false;
        banner = false;
        screen = false;
        splash = false;
        video = false;
        videoScreen = false;
        nativeBanner = false;
        templateBanner = false;
        nativeScreen = false;
        templateScreen = false;
        nativeBigImg = false;
        floatIcon = false;
        floatBanner = false;
        nativeTransparent = false;
        nativeSplash = false;
        customize1 = false;
    }

    public boolean isDisableSwitch() {
        return disableRealName;
    }

    public boolean isSkipSwitch() {
        return skipRealName;
    }

    public boolean isRebootSwitch() {
        return rebootSkipLogin;
    }

    public boolean isBannerSwitch() {
        return banner;
    }

    public boolean isIntersSwitch() {
        return screen;
    }

    public boolean isSplashSwitch() {
        return splash;
    }

    public boolean isVideoSwitch() {
        return video;
    }

    public boolean isIntersVideoSwitch() {
        return videoScreen;
    }

    public boolean isNativeBannerSwitch() {
        return nativeBanner;
    }

    public boolean isTemplateBannerSwitch() {
        return templateBanner;
    }

    public boolean isNativeIntersSwitch() {
        return nativeScreen;
    }

    public boolean isTemplateIntersSwitch() {
        return templateScreen;
    }

    public boolean isNativeBigSwitch() {
        return nativeBigImg;
    }


    public boolean isFloatIconSwitch() {
        return floatIcon;
    }

    public boolean isFloatBannerSwitch() {
        return floatBanner;
    }

    public boolean isNativeTransparentSwitch() {
        return nativeTransparent;
    }

    public boolean isNativeSplashSwitch() {
        return nativeSplash;
    }

    public boolean isCustomSwitch() {
        return customize1;
    }

    /**
     * object must be non-null, since optBoolean is called on it first. A call with status true
     * overwrites all eighteen switches. Missing keys read as false, so omitting a key turns its
     * switch off.
     */
    public void initCtrl(JSONObject object) {
        // When status is false or absent, the method logs and returns without touching any switch,
        // so values from an earlier successful call stay in effect.
        if (!object.optBoolean("status")) {
            Log.e("开关控制未配置");
            return;
        }
        Log.i("AdSwitchCtrl:" + object.toString());
        disableRealName = object.optBoolean("disableRealName");
        skipRealName = object.optBoolean("skipRealName");
        rebootSkipLogin = object.optBoolean("rebootSkipLogin");
        banner = object.optBoolean("banner");
        screen = object.optBoolean("screen");
        splash = object.optBoolean("splash");
        video = object.optBoolean("video");
        videoScreen = object.optBoolean("videoScreen");
        nativeBanner = object.optBoolean("nativeBanner");
        templateBanner = object.optBoolean("templateBanner");
        nativeScreen = object.optBoolean("nativeScreen");
        templateScreen = object.optBoolean("templateScreen");
        nativeBigImg = object.optBoolean("nativeBigImg");
        floatIcon = object.optBoolean("floatIcon");
        floatBanner = object.optBoolean("floatBanner");
        nativeTransparent = object.optBoolean("nativeTransparent");
        nativeSplash = object.optBoolean("nativeSplash");
        customize1 = object.optBoolean("customize1");
    }
}
