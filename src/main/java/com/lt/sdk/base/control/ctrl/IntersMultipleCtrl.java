/*
 * Holds per-type share values for interstitial, native, template, video and splash formats, plus
 * an optional delay window, in one shared object filled from JSON. initCtrl runs two independent
 * readers on the same object. One reader is gated by "status" and fills the shares; the other is
 * gated by "delayStatus" and fills the delay settings. Either can be on without the other, and
 * both flags persist between calls when their key is missing.
 */
package com.lt.sdk.base.control.ctrl;

import com.lt.sdk.basic.common.log.Log;

import org.json.JSONObject;

public class IntersMultipleCtrl {
    private static IntersMultipleCtrl instance;

    //功能控制
    private boolean isOpen = false;
    //开关控制配置
    private int intersRate = 100;//插屏类型展示占比
    private int nativeIntersRate = 0;//原生插屏类型展示占比
    /**
     * Filled from the separate key "nativeScreenRate2", independently of nativeIntersRate.
     */
    private int nativeIntersRate2 = 0;//原生插屏类型展示占比,广告位ID2
    private int templateIntersRate = 0;//模版插屏类型展示占比
    private int intersVideoRate = 0;//插屏转视频类型展示占比
    private int videoRate = 0;//全屏视频类型展示占比
    private int splashRate = 0;//开屏类型展示占比

    /**
     * Until a config arrives with delayStatus true, the three delay values below stay at 0.
     */
    private boolean isDelay = false;//是否开启屏延迟控制
    private int delayBeginTime = 0;//延迟开始时间
    private int delayEndTime = 0;//延迟结束时间
    private int delayIntervalTimes = 0;//延迟间隔次数

    public static IntersMultipleCtrl getInstance() {
        if (instance == null) {
            instance = new IntersMultipleCtrl();
        }
        return instance;
    }

    /**
     * The call order does not matter: the two readers write disjoint sets of fields.
     */
    public void initCtrl(JSONObject object) {
        initIntersRate(object);
        initIntersDelay(object);
    }

    /**
     * Logs only when status is on. For example,
     * {"status":true,"screenRate":60,"nativeScreenRate":40} gives shares of 60 and 40 and leaves
     * every other share at its previous value.
     */
    private void initIntersRate(JSONObject object) {
        if (object.has("status")) {
            isOpen = object.optBoolean("status");
        }

        if (!isOpen) {
            return;
        }

        Log.i("IntersMultipleCtrl:" + object.toString());
        if (object.has("screenRate")) {
            intersRate = object.optInt("screenRate");
        }
        if (object.has("nativeScreenRate")) {
            nativeIntersRate = object.optInt("nativeScreenRate");
        }
        if(object.has("nativeScreenRate2")){
            nativeIntersRate2 = object.optInt("nativeScreenRate2");
        }
        if (object.has("templateScreenRate")) {
            templateIntersRate = object.optInt("templateScreenRate");
        }
        // "videoScreenRate" feeds intersVideoRate, while "videoRate" feeds the separate videoRate
        // field.
        if (object.has("videoScreenRate")) {
            intersVideoRate = object.optInt("videoScreenRate");
        }
        if (object.has("videoRate")) {
            videoRate = object.optInt("videoRate");
        }
        if (object.has("splashRate")) {
            splashRate = object.optInt("splashRate");
        }
    }

    /**
     * No log is written here. If delayStatus is true but no popup keys are present, the delay
     * fields keep their earlier values, which are 0 at first.
     */
    private void initIntersDelay(JSONObject object) {
        if (object.has("delayStatus")) {
            isDelay = object.optBoolean("delayStatus");
        }

        if (!isDelay) {
            return;
        }

        if (object.has("popupBeginTime")) {
            delayBeginTime = object.optInt("popupBeginTime");
        }
        if (object.has("popupEndTime")) {
            delayEndTime = object.optInt("popupEndTime");
        }
        if (object.has("popupIntervalQuantity")) {
            delayIntervalTimes = object.optInt("popupIntervalQuantity");
        }
    }

    public int getIntersRate() {
        return intersRate;
    }

    public int getNativeIntersRate() {
        return nativeIntersRate;
    }

    public int getNativeIntersRate2() {
        return nativeIntersRate2;
    }

    public int getTemplateIntersRate() {
        return templateIntersRate;
    }

    public int getIntersVideoRate() {
        return intersVideoRate;
    }

    public int getVideoRate() {
        return videoRate;
    }

    public int getSplashRate() {
        return splashRate;
    }

    public boolean isDelay() {
        return isDelay;
    }

    public int getDelayBeginTime() {
        return delayBeginTime;
    }

    public int getDelayEndTime() {
        return delayEndTime;
    }

    public int getDelayIntervalTimes() {
        return delayIntervalTimes;
    }
}
