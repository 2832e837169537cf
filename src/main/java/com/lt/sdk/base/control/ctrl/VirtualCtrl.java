/*
 * Keeps two probability values and a popup type from JSON in one shared object. Each probability
 * is read only when its switch key is true. A nonzero probability is what the isOpen methods
 * report as enabled.
 */
package com.lt.sdk.base.control.ctrl;

import com.lt.sdk.basic.common.log.Log;

import org.json.JSONObject;

public class VirtualCtrl {
    private static VirtualCtrl instance;
    //功能控制
    private int virtualKeyRate = 0;//虚拟按键概率
    private int returnKeyRate = 0;//返回按键概率
    private String popupType = "VIDEO";//弹出内容

    public static VirtualCtrl getInstance() {
        if (instance == null) {
            instance = new VirtualCtrl();
        }
        return instance;
    }

    /**
     * A false or missing switch leaves the probability unchanged instead of clearing it, so
     * isOpenVirtualKey can still be true from an earlier call.
     */
    public void initCtrl(JSONObject object) {
        Log.i("VirtualCtrl:" + object.toString());
        if(object.has("virtualKeySwitch")){
            if(object.optBoolean("virtualKeySwitch")){
                if(object.has("virtualProbability")){
                    virtualKeyRate = object.optInt("virtualProbability");
                }
            }
        }
        if(object.has("returnKeySwitch")){
            if(object.optBoolean("returnKeySwitch")){
                if(object.has("returnProbability")){
                    returnKeyRate = object.optInt("returnProbability");
                }
            }
        }

        // popupType is read whatever the switches say, and it keeps "VIDEO" until a config
        // supplies the key.
        if(object.has("popupType")){
            popupType = object.optString("popupType");
        }
    }

    /**
     * For example, {"virtualKeySwitch":true,"virtualProbability":20} makes this return true and
     * getVirtualKeyRate return 20.
     */
    public boolean isOpenVirtualKey(){
        return virtualKeyRate != 0;
    }

    public boolean isOpenReturnKey(){
        return returnKeyRate != 0;
    }

    public String getPopupType() {
        return popupType;
    }

    public int getVirtualKeyRate() {
        return virtualKeyRate;
    }

    public int getReturnKeyRate() {
        return returnKeyRate;
    }
}
