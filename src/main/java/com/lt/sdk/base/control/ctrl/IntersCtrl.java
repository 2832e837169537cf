/*
 * Holds interstitial pacing values from JSON in one shared object: a start count, an interval
 * count and seconds, an evaluation count and a native style number. initCtrl fills them while
 * status is on, and the getters read them.
 */
package com.lt.sdk.base.control.ctrl;

import com.lt.sdk.basic.common.log.Log;

import org.json.JSONObject;

public class IntersCtrl {
    private static IntersCtrl instance;

    //功能控制
    private boolean isOpen = false;
    //开关控制配置
    private int intersBeginTimes = 0;//开始插屏次数
    private int intersIntervalTimes = 0;//插屏轮播间隔次数
    private int intersIntervalTime = 0;//插屏轮播间隔时间
    private int intersToEvaluateNumber = 0;//插屏轮播间隔给评次数
    /**
     * Starts at 1 rather than 0. A present "nativeScreenStyle" key with a non-numeric value stores
     * 0.
     */
    private int nativeIntersStyle = 1;//原生插屏样式

    public static IntersCtrl getInstance() {
        if (instance == null) {
            instance = new IntersCtrl();
        }
        return instance;
    }

    /**
     * Returns without logging when status is off. isOpen persists across calls and has no getter,
     * so callers see only the values, not whether the config was on.
     */
    public void initCtrl(JSONObject object) {
        if(object.has("status")){
            isOpen = object.optBoolean("status");
        }

        if (!isOpen) {
            return;
        }

        Log.i("IntersCtrl:" + object.toString());
        // The keys here are "beginQty" and "intervalQty", not the "beginQuantity" and
        // "intervalQuantity" that InoutCtrl reads.
        if (object.has("beginQty")) {
            intersBeginTimes = object.optInt("beginQty");
        }
        if(object.has("intervalQty")){
            intersIntervalTimes = object.optInt("intervalQty");
        }
        if (object.has("intervalSeconds")) {
            intersIntervalTime = object.optInt("intervalSeconds");
        }

        if (object.has("intersToEvaluateNumber")) {
            intersToEvaluateNumber = object.optInt("intersToEvaluateNumber");
        }
        if (object.has("nativeScreenStyle")) {
            nativeIntersStyle = object.optInt("nativeScreenStyle");
        }
    }

    public int getIntersBeginTimes() {
        return intersBeginTimes;
    }

    public int getIntersIntervalTimes() {
        return intersIntervalTimes;
    }

    public int getIntersIntervalTime() {
        return intersIntervalTime;
    }

    public int getIntersToEvaluateNumber() {
        return intersToEvaluateNumber;
    }

    public int getNativeIntersStyle() {
        return nativeIntersStyle;
    }
}
