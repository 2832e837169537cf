/*
 * Holds one process-wide set of on/off flags for real-name handling, login on restart and each ad
 * format, filled from a JSON config object. getInstance creates the single shared object on first
 * use. initCtrl copies flags from the JSON, and the is/set methods read the flags or override them
 * afterwards. Every flag starts false, so code that reads before initCtrl, or after a config whose
 * status is off, sees false unless an earlier call or a setter turned the flag on.
 */
package com.lt.sdk.base.control.ctrl;

import com.lt.sdk.basic.common.log.Log;

import org.json.JSONObject;

public class AdSwitchCtrl {
    /**
     * Created on the first getInstance call and then shared by every caller.
     */
    private static AdSwitchCtrl instance;
    //广告控制配置
    private boolean isOpen = false;//功能状态
    /**
     * The real-name and reboot-login flags have no setter, so only initCtrl changes them.
     */
    private boolean disableRealNameSwitch = false;
    private boolean skipRealNameSwitch = false;
    private boolean rebootSkipLoginSwitch = false;
    /**
     * JSON keys differ from the field names: "screen" fills intersSwitch and "videoScreen" fills
     * intersVideoSwitch.
     */
    private boolean bannerSwitch = false;
    private boolean intersSwitch = false;
    private boolean splashSwitch = false;
    private boolean videoSwitch = false;
    private boolean intersVideoSwitch = false;

    /**
     * The native and template interstitial fields below are fed by the keys "nativeScreen" and
     * "templateScreen".
     */
    private boolean nativeBannerSwitch = false;
    private boolean templateBannerSwitch = false;
    private boolean nativeIntersSwitch = false;
    private boolean templateIntersSwitch = false;

    /**
     * The native big-image, native transparent and native splash flags are read from
     * "nativeBigImg", "nativeTransparent" and "nativeSplash". Like splashSwitch and
     * customizeSwitch1, they have no setter.
     */
    private boolean nativeBigSwitch = false;
    private boolean floatIconSwitch = false;
    private boolean floatBannerSwitch = false;
    private boolean nativeTransparentSwitch = false;
    private boolean nativeSplashSwitch = false;

    private boolean customizeSwitch1 = false;

    public static AdSwitchCtrl getInstance() {
        if (instance == null) {
            instance = new AdSwitchCtrl();
        }
        return instance;
    }

    /**
     * status is read first, and a missing status key keeps the previous isOpen, so a later call
     * without it reuses the last decision. When the flag is off, the method logs and returns
     * before touching any switch, and all switches keep their earlier values. When it is on, each
     * key that is present overwrites its field through optBoolean, which gives false for a value
     * it cannot read as a boolean (the strings "true" and "false" are accepted). Absent keys keep
     * the old value. For example, {"status":true,"banner":true} changes only bannerSwitch, to
     * true.
     */
    public void initCtrl(JSONObject object) {

        if(object.has("status")){
            isOpen = object.optBoolean("status");
        }

        if(!isOpen){
            Log.e("该条广告开关控制配置未打开开关");
            return;
        }

        Log.i("AdSwitchCtrl:" + object.toString());
        if(object.has("disableRealName")){
            disableRealNameSwitch = object.optBoolean("disableRealName");
        }
        if(object.has("skipRealName")){
            skipRealNameSwitch = object.optBoolean("skipRealName");
        }
        if(object.has("rebootSkipLogin")){
            rebootSkipLoginSwitch = object.optBoolean("rebootSkipLogin");
        }
        if(object.has("banner")){
            bannerSwitch = object.optBoolean("banner");
        }
        if(object.has("screen")){
            intersSwitch = object.optBoolean("screen");
        }
        if(object.has("splash")){
            splashSwitch = object.optBoolean("splash");
        }
        if(object.has("video")){
            videoSwitch = object.optBoolean("video");
        }
        if(object.has("videoScreen")){
            intersVideoSwitch = object.optBoolean("videoScreen");
        }
        if(object.has("nativeBanner")){
            nativeBannerSwitch = object.optBoolean("nativeBanner");
        }
        if(object.has("templateBanner")){
            templateBannerSwitch = object.optBoolean("templateBanner");
        }
        if(object.has("nativeScreen")){
            nativeIntersSwitch = object.optBoolean("nativeScreen");
        }
        if(object.has("templateScreen")){
            templateIntersSwitch = object.optBoolean("templateScreen");
        }
        if(object.has("nativeBigImg")){
            nativeBigSwitch = object.optBoolean("nativeBigImg");
        }
        if(object.has("floatIcon")){
            floatIconSwitch = object.optBoolean("floatIcon");
        }
        if(object.has("floatBanner")){
            floatBannerSwitch = object.optBoolean("floatBanner");
        }
        if(object.has("nativeTransparent")){
            nativeTransparentSwitch = object.optBoolean("nativeTransparent");
        }
        if(object.has("nativeSplash")){
            nativeSplashSwitch = object.optBoolean("nativeSplash");
        }
        if(object.has("customize1")){
            customizeSwitch1 = object.optBoolean("customize1");
        }
    }

    public boolean isDisableRealNameSwitch() {
        return disableRealNameSwitch;
    }

    public boolean isSkipRealNameSwitch() {
        return skipRealNameSwitch;
    }

    public boolean isRebootSkipLoginSwitch() {
        return rebootSkipLoginSwitch;
    }

    public boolean isBannerSwitch() {
        return bannerSwitch;
    }

    /**
     * Overrides the value stored by initCtrl. A later initCtrl whose config is on and has the
     * "banner" key overwrites it again. The other setters below behave the same way for their own
     * keys.
     */
    public void setBannerSwitch(boolean isOpen) {
        this.bannerSwitch = isOpen;
    }

    public boolean isIntersSwitch() {
        return intersSwitch;
    }

    public void setIntersSwitch(boolean intersSwitch) {
        this.intersSwitch = intersSwitch;
    }

    public boolean isSplashSwitch() {
        return splashSwitch;
    }

    public boolean isVideoSwitch() {
        return videoSwitch;
    }

    public void setVideoSwitch(boolean videoSwitch) {
        this.videoSwitch = videoSwitch;
    }

    public boolean isIntersVideoSwitch() {
        return intersVideoSwitch;
    }

    public void setIntersVideoSwitch(boolean intersVideoSwitch) {
        this.intersVideoSwitch = intersVideoSwitch;
    }

    public boolean isNativeBannerSwitch() {
        return nativeBannerSwitch;
    }

    public void setNativeBannerSwitch(boolean nativeBannerSwitch) {
        this.nativeBannerSwitch = nativeBannerSwitch;
    }

    public boolean isTemplateBannerSwitch() {
        return templateBannerSwitch;
    }

    public void setTemplateBannerSwitch(boolean templateBannerSwitch) {
        this.templateBannerSwitch = templateBannerSwitch;
    }

    public boolean isNativeIntersSwitch() {
        return nativeIntersSwitch;
    }

    public void setNativeIntersSwitch(boolean nativeIntersSwitch) {
        this.nativeIntersSwitch = nativeIntersSwitch;
    }

    public boolean isTemplateIntersSwitch() {
        return templateIntersSwitch;
    }

    public void setTemplateIntersSwitch(boolean templateIntersSwitch) {
        this.templateIntersSwitch = templateIntersSwitch;
    }

    public boolean isNativeBigSwitch() {
        return nativeBigSwitch;
    }

    public boolean isFloatIconSwitch() {
        return floatIconSwitch;
    }

    public void setFloatIconSwitch(boolean floatIconSwitch) {
        this.floatIconSwitch = floatIconSwitch;
    }

    public boolean isFloatBannerSwitch() {
        return floatBannerSwitch;
    }

    public void setFloatBannerSwitch(boolean floatBannerSwitch) {
        this.floatBannerSwitch = floatBannerSwitch;
    }

    public boolean isNativeTransparentSwitch() {
        return nativeTransparentSwitch;
    }

    public boolean isNativeSplashSwitch() {
        return nativeSplashSwitch;
    }

    public boolean isCustomizeSwitch1() {
        return customizeSwitch1;
    }
}
