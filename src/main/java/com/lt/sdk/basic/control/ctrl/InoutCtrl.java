/*
 * Holds settings for inserted full-screen ads as one lazily created shared instance. These
 * settings are a master switch, when showing begins, spacing in seconds and in counts, and
 * relative weights for several ad formats. initCtrl fills the fields from a JSON object and the
 * getters hand them back to callers. Only a true "status" lets the rest of the object be read, so
 * a disabled config leaves the earlier values in place.
 */
package com.lt.sdk.basic.control.ctrl;

import com.lt.sdk.basic.common.log.Log;

import org.json.JSONObject;

/**
 * 插页广告控制
 */
public class InoutCtrl {
    public static InoutCtrl instance = null;

    /**
     * Creates the instance on the first call and returns that same object afterwards. Because
     * instance is public, code that assigns it directly changes what this returns.
     */
    public static InoutCtrl getInstance(){
        if(instance == null){
            instance = new InoutCtrl();
        }
        return instance;
    }

    //插页广告总开关
    public boolean inoutSwitch = false;
    //哪次开始弹出
    public int inoutBeginTimes = 0;
    //间隔多少秒弹
    public int inoutIntervalTime = 0;
    //间隔多少次之后再弹
    public int inoutIntervalTimes = 0;

    //全屏原生权重
    public int nativeIntersRate = 0;
    //开屏原生权重
    public int nativeSplashRate = 0;
    //插屏广告权重
    public int intersRate = 0;
    //开屏广告权重
    public int splashRate = 0;
    //模板插屏广告权重
    public int templateIntersRate = 0;

    //全屏视频权重
    public int intersVideoRate = 0;

    /**
     * Read from the boolean key "trsp" in initCtrl, so it is false when that key is missing or not
     * a boolean.
     */
    public boolean intersTrspSwitch = false;
    /**
     * intersACSwitch and intersACTime are filled from the "atc" and "atcTime" keys.
     */
    public boolean intersACSwitch = false;
    public int intersACTime = 0;

    public boolean isInoutSwitch() {
        return inoutSwitch;
    }

    public int getInoutBeginTimes() {
        return inoutBeginTimes;
    }

    public int getInoutIntervalTime() {
        return inoutIntervalTime;
    }

    public int getInoutIntervalTimes() {
        return inoutIntervalTimes;
    }

    public int getNativeIntersRate() {
        return nativeIntersRate;
    }

    public int getNativeSplashRate() {
        return nativeSplashRate;
    }

    public int getIntersRate() {
        return intersRate;
    }

    public int getSplashRate() {
        return splashRate;
    }

    public int getTemplateIntersRate() {
        return templateIntersRate;
    }

    public int getIntersVideoRate() {
        return intersVideoRate;
    }

    public boolean isIntersTrspSwitch() {
        return intersTrspSwitch;
    }

    public boolean isIntersACSwitch() {
        return intersACSwitch;
    }

    public int getIntersACTime() {
        return intersACTime;
    }

    /**
     * object must not be null. A missing or non-boolean "status" reads as false and returns at once,
     * so every other field keeps its previous value (0 or false on the first call). Missing
     * numeric keys read as 0 through optInt rather than failing.
     */
    public void initCtrl(JSONObject object) {
        inoutSwitch = object.optBoolean("status");
        if(!inoutSwitch) return;

        // The log runs only after the switch check, so a disabled config writes no log line here.
        Log.i("InoutCtrl:"+object.toString());
        // JSON key names differ from the field names here. For example, "screenRate" feeds
        // intersRate, "screenVideoRate" feeds intersVideoRate and "nativeScreenRate" feeds
        // nativeIntersRate.
        intersRate = object.optInt("screenRate");
        templateIntersRate = object.optInt("templateScreenRate");
        nativeIntersRate = object.optInt("nativeScreenRate");
        intersVideoRate = object.optInt("screenVideoRate");
        nativeSplashRate = object.optInt("nativeSplashRate");
        splashRate = object.optInt("splashRate");

        // "beginQuantity", "intervalSeconds" and "intervalQuantity" fill the begin count, the
        // interval in seconds and the interval count.
        inoutBeginTimes = object.optInt("beginQuantity");
        inoutIntervalTime = object.optInt("intervalSeconds");
        inoutIntervalTimes = object.optInt("intervalQuantity");

        intersTrspSwitch = object.optBoolean("trsp");

        intersACSwitch = object.optBoolean("atc");
        intersACTime = object.optInt("atcTime");
    }
}
