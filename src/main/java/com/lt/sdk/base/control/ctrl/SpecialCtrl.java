/*
 * Holds a single ad-attribution flag, read from JSON into one shared object.
 */
package com.lt.sdk.base.control.ctrl;

import com.lt.sdk.basic.common.log.Log;

import org.json.JSONObject;

public class SpecialCtrl {
    private static SpecialCtrl instance;
    //功能控制
    private boolean adAttribution = false;

    public static SpecialCtrl getInstance() {
        if (instance == null) {
            instance = new SpecialCtrl();
        }
        return instance;
    }

    /**
     * There is no status gate: every call logs the object, and a present key always overwrites the
     * flag. A value that optBoolean cannot read as a boolean gives false.
     */
    public void initCtrl(JSONObject object) {
        Log.i("SpecialCtrl:" + object.toString());
        if(object.has("adAttribution")){
            adAttribution = object.optBoolean("adAttribution");
        }
    }

    public boolean isAdAttribution(){
        return this.adAttribution;
    }
}
