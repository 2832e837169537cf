/*
 * Keeps privacy text and the policy, agreement and icon URLs from JSON in one shared object. The
 * values are filled only when initCtrl runs with the switch on, and the getters read them.
 */
package com.lt.sdk.base.control.ctrl;

import com.lt.sdk.basic.common.log.Log;

import org.json.JSONObject;

public class PrivacyCtrl {
    private static PrivacyCtrl instance;

    //功能控制
    private boolean isOpen = false;
    //开关控制配置
    private String content = "";//内容
    private String privacyPolicyUrl = "";//隐私政策链接
    private String userAgreementUrl = "";//用户协议链接
    private String iconUrl = "";//图标链接

    public static PrivacyCtrl getInstance() {
        if (instance == null) {
            instance = new PrivacyCtrl();
        }
        return instance;
    }

    public void initCtrl(JSONObject object) {
        // Only the exact string "ON" turns the switch on; "on", true or any other value turns it
        // off. A missing key keeps the previous state.
        if(object.has("switchStatus")){
            isOpen = "ON".equals(object.optString("switchStatus"));
        }

        if (!isOpen) {
            return;
        }

        Log.i("PrivacyCtrl:" + object.toString());
        // Each string key that is present overwrites its field, and a number is converted to its
        // text form. Absent keys keep the previous string, which is empty at first.
        if (object.has("content")) {
            content = object.optString("content");
        }
        if(object.has("privacyPolicyUrl")){
            privacyPolicyUrl = object.optString("privacyPolicyUrl");
        }
        if(object.has("userAgreementUrl")){
            userAgreementUrl = object.optString("userAgreementUrl");
        }
        if(object.has("iconUrl")){
            iconUrl = object.optString("iconUrl");
        }
    }

    public boolean isOpen(){
        return this.isOpen;
    }

    public String getContent() {
        return content;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
