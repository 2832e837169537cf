package com.lt.sdk.basic.control.ctrl;

import com.lt.sdk.basic.common.log.Log;

import org.json.JSONArray;

public class AasCtrl {

    public static AasCtrl instance;
    public JSONArray aasArray;

    public static AasCtrl getInstance() {
        if (instance == null) {
            instance = new AasCtrl();
        }
        return instance;
    }

    public JSONArray getAasArray() {
        return aasArray;
    }

    /**
     * aasArray must be non-null because it is logged first. getAasArray returns null until this
     * runs.
     */
    public void initCtrl(JSONArray aasArray) {
        Log.i("AasCtrl:" + aasArray.toString());
        this.aasArray = aasArray;
    }
}
