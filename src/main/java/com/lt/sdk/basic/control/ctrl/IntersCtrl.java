/*
 * Holds show-frequency settings for interstitial ads as one lazily created shared instance, filled
 * from JSON by initCtrl and read back through getters. A false or missing "status" stops initCtrl
 * before anything else is read, so the other fields keep their earlier values.
 */
package com.lt.sdk.basic.control.ctrl;

import com.lt.sdk.basic.common.log.Log;

import org.json.JSONObject;

public class IntersCtrl {
    public static IntersCtrl instance = null;

    public static IntersCtrl getInstance(){
        if(instance == null){
            instance = new IntersCtrl();
        }
        return instance;
    }

    //总开关
    public boolean powerSwitch = false;
    //哪次开始弹出
    public int intersBeginTimes = 0;
    //第一次弹之后 多少次弹一次
    public int intersIntervalTimes = 0;
    //第一次弹完后 间隔多少秒弹一次
    public int intersIntervalTime = 0;
    /**
     * Filled from the JSON key of the same name; missing reads as 0.
     */
    public int intersToEvaluateNumber = 0;
    // 自展示插页样式
    public int nativeIntersStyle = 1;

    public boolean isPowerSwitch() {
        return powerSwitch;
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

    public void initCtrl(JSONObject object) {
        // status beginQty intervalQty intervalSeconds
        powerSwitch = object.optBoolean("status");
        // optBoolean gives false for a missing or non-boolean status, so such a config returns
        // here without logging.
        if(!powerSwitch) return;
        Log.i("IntersCtrl:"+object.toString());
        intersBeginTimes = object.optInt("beginQty");
        intersIntervalTimes = object.optInt("intervalQty");
        intersIntervalTime = object.optInt("intervalSeconds");
        intersToEvaluateNumber = object.optInt("intersToEvaluateNumber");
        // A missing "nativeScreenStyle" key sets this to 0, which replaces the starting value 1.
        nativeIntersStyle = object.optInt("nativeScreenStyle");
    }
}
