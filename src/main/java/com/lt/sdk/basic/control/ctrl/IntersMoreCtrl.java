/*
 * Holds weights for picking among several full-screen ad formats, plus delay settings and a common
 * switch, as one lazily created shared instance. initCtrl logs the whole object and reads the
 * weights only when "status" is true. It always reads the delay and common fields. So a disabled
 * rate switch keeps the previous weights while the delay fields are replaced, falling to 0 or
 * false when their keys are missing.
 */
package com.lt.sdk.basic.control.ctrl;

import com.lt.sdk.basic.common.log.Log;

import org.json.JSONObject;

//全屏随机广告开关
public class IntersMoreCtrl {

    public static IntersMoreCtrl instance = null;

    public static IntersMoreCtrl getInstance(){
        if(instance == null){
            instance = new IntersMoreCtrl();
        }
        return instance;
    }

    //全屏随机广告开关
    public boolean intersRateSwitch = false;
    //全屏广告权重
    public int intersRate = 0;
    //全屏原生广告权重
    public int nativeIntersRate = 0;
    //全屏原生广告权重2
    public int nativeIntersRate2 = 0;
    //模板插屏广告权重
    public int templateIntersRate = 0;
    //视频插页广告权重
    public int intersVideoRate = 0;
    //激励视频广告权重
    public int videoRate = 0;
    //开屏权重
    public int splashRate = 0;

    //全屏延迟弹广告开关
    public boolean delaySwitch = false;
    //延迟弹开控制 开始时间
    public int delayBeginTime = 0;
    //延迟弹开控制 结束时间
    public int delayEndTime = 0;
    //延迟弹开控制 间隔次数
    public int delayIntervalTimes = 0;

    /**
     * Set from "commonStatus" on every initCtrl call and returned by isCommon.
     */
    public boolean commonSwitch = false;

    public boolean isIntersRateSwitch() {
        return intersRateSwitch;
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

    public boolean isDelaySwitch() {
        return delaySwitch;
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

    public boolean isCommon() {
        return commonSwitch;
    }

    public void initCtrl(JSONObject object) {
        // The log runs before any check, so every config is logged whether or not it is enabled.
        Log.i("IntersMultipleCtrl:"+object.toString());

        intersRateSwitch = object.optBoolean("status");
        // Example: {"status":false,"delayStatus":true,"popupBeginTime":5} keeps the old weights,
        // sets delaySwitch to true, sets delayBeginTime to 5, and sets delayEndTime and
        // delayIntervalTimes to 0.
        if(intersRateSwitch) {
            intersRate = object.optInt("screenRate");
            nativeIntersRate = object.optInt("nativeScreenRate");
            nativeIntersRate2 = object.optInt("nativeScreenRate2");
            templateIntersRate = object.optInt("templateScreenRate");
            // "videoScreenRate" feeds intersVideoRate, while the separate "videoRate" key feeds
            // videoRate.
            intersVideoRate = object.optInt("videoScreenRate");
            videoRate = object.optInt("videoRate");
            splashRate = object.optInt("splashRate");
        }

        // These reads run whatever value status holds, so they are replaced on every call.
        delaySwitch = object.optBoolean("delayStatus");
        delayBeginTime = object.optInt("popupBeginTime");
        delayEndTime = object.optInt("popupEndTime");
        delayIntervalTimes = object.optInt("popupIntervalQuantity");

        commonSwitch = object.optBoolean("commonStatus");
    }

}
