package com.lt.sdk.basic.control.ctrl;

import com.lt.sdk.basic.common.log.Log;

import org.json.JSONObject;

public class FloatingCtrl {

    /**
     * Public and mutable, and created lazily on the first getInstance call.
     */
    public static FloatingCtrl instance = null;

    public static FloatingCtrl getInstance(){
        if(instance == null){
            instance = new FloatingCtrl();
        }
        return instance;
    }

    public boolean switchOn = false;
    public String content = "";
    public String privacyPolicyUrl = "";
    public String userAgreementUrl = "";
    public String iconUrl = "";


    /**
     * object must not be null. Only the exact string "ON" turns this on; "on", a missing key or any
     * other value returns early and keeps the earlier strings. The log runs before that check.
     */
    public void initCtrl(JSONObject object) {
        // switchStatus content privacyPolicyUrl userAgreementUrl iconUrl
        String switchStatus = object.optString("switchStatus");
        Log.i("FloatingCtrl:"+object.toString());
        switchOn = "ON".equals(switchStatus);
        if(!switchOn) return;

        // Missing keys give "" here, not the previous value.
        content = object.optString("content");
        privacyPolicyUrl = object.optString("privacyPolicyUrl");
        userAgreementUrl = object.optString("userAgreementUrl");
        iconUrl = object.optString("iconUrl");
    }

}
