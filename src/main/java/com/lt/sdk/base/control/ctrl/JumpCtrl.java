/*
 * Holds an on/off flag and a countdown length in seconds, read from JSON into one shared object.
 */
package com.lt.sdk.base.control.ctrl;

import com.lt.sdk.basic.common.log.Log;

import org.json.JSONObject;

public class JumpCtrl {
    private static JumpCtrl instance;

    //功能控制
    private boolean isOpen = false;
    //开关控制配置
    private int jumpSeconds = 10;//跳转倒计时

    public static JumpCtrl getInstance() {
        if (instance == null) {
            instance = new JumpCtrl();
        }
        return instance;
    }

    /**
     * A missing status key keeps the previous flag, and with the flag off, jumpSeconds is left
     * untouched.
     */
    public void initCtrl(JSONObject object) {
        if(object.has("status")){
            isOpen = object.optBoolean("status");
        }

        if (!isOpen) {
            return;
        }

        Log.i("JumpCtrl:" + object.toString());
        if (object.has("jumpSeconds")) {
            jumpSeconds = object.optInt("jumpSeconds");
        }
    }

    public boolean isOpen(){
        return this.isOpen;
    }

    public int getJumpSeconds() {
        return jumpSeconds;
    }
}
