/*
 * Stores settings for a rotating interstitial flow from JSON: a start count, an interval in
 * seconds, an interval count, and one share value per ad type. initCtrl copies these only while
 * the status flag is on. The flag itself is kept in a field and exposed by isOpen(). Share values
 * are stored as given, without range or sum checks, and consumers read them through the getters.
 */
package com.lt.sdk.base.control.ctrl;

import com.lt.sdk.basic.common.log.Log;

import org.json.JSONObject;

public class InoutCtrl {
    private static InoutCtrl instance;
    //功能控制
    private boolean isOpen = false;
    //插屏轮播控制配置
    private int inoutBeginTimes = 0;//开始插屏次数
    private int inoutIntervalTime = 0;//插屏轮播间隔场景化行为触发时长
    private int inoutIntervalTimes = 0;//插屏弹出间隔
    private int nativeIntersRate = 0;//原生插屏类型展示占比
    private int nativeSplashRate = 0;//原生开屏类型展示占比
    private int intersRate = 0;//插屏类型展示占比
    private int splashRate = 0;//开屏类型展示占比
    private int templateIntersRate = 0;//模版插屏类型展示占比
    private int intersVideoRate = 0;//插屏转视频类型展示占比

    public static InoutCtrl getInstance() {
        if (instance == null) {
            instance = new InoutCtrl();
        }
        return instance;
    }

    /**
     * A missing status key leaves isOpen as it was. When it is off, the call returns without
     * logging and every count keeps its previous value. Each key that is present is read with
     * optInt, so a non-numeric value becomes 0.
     */
    public void initCtrl(JSONObject object) {

        if(object.has("status")){
            isOpen = object.optBoolean("status");
        }

        if (!isOpen) {
            return;
        }

        Log.i("InoutCtrl:" + object.toString());
        // For example, {"status":true,"beginQuantity":3} sets only inoutBeginTimes to 3 and leaves
        // every other value unchanged.
        if(object.has("beginQuantity")){
            inoutBeginTimes = object.optInt("beginQuantity");
        }
        if(object.has("intervalSeconds")){
            inoutIntervalTime = object.optInt("intervalSeconds");
        }
        if(object.has("intervalQuantity")){
            inoutIntervalTimes = object.optInt("intervalQuantity");
        }
        // JSON keys use "screen" where the fields use inters. For example, "screenVideoRate" feeds
        // intersVideoRate and "nativeScreenRate" feeds nativeIntersRate.
        if (object.has("nativeScreenRate")) {
            nativeIntersRate = object.optInt("nativeScreenRate");
        }
        if(object.has("nativeSplashRate")){
            nativeSplashRate = object.optInt("nativeSplashRate");
        }
        if(object.has("screenRate")){
            intersRate = object.optInt("screenRate");
        }
        if (object.has("splashRate")) {
            splashRate = object.optInt("splashRate");
        }
        if(object.has("templateScreenRate")){
            templateIntersRate = object.optInt("templateScreenRate");
        }
        if (object.has("screenVideoRate")) {
            intersVideoRate = object.optInt("screenVideoRate");
        }
    }

    public boolean isOpen() {
        return isOpen;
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
}
