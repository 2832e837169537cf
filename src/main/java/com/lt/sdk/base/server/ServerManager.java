/*
 * Lazily created singleton that reads the developer config from GlobalData on every call,
 * converting some values, and keeps the login UToken, which is null until setUToken runs.
 */
package com.lt.sdk.base.server;

import com.lt.sdk.base.verify.UToken;
import com.lt.sdk.basic.control.GlobalData;
import com.lt.sdk.basic.model.plug.SDKParams;

/**
 * The base family's view of the developer config that GlobalData holds, and the login token.
 */
public class ServerManager {

    private static ServerManager instance;
    private UToken uToken;

    public static ServerManager getInstance() {
        if (instance == null) {
            instance = new ServerManager();
        }
        return instance;
    }

    public String getBaseUrl() {
        return GlobalData.getInstance().getBaseUrl();
    }

    public String getAppID() {
        return GlobalData.getInstance().getAppId();
    }

    public String getAppKey() {
        return GlobalData.getInstance().getAppKey();
    }

    public int getCurrChannel() {
        // channelId is stored as a string and parsed here, so 1001 comes back as the int 1001,
        // while a non-numeric value throws NumberFormatException.
        return Integer.parseInt(GlobalData.getInstance().getChannelId());
    }

    public String getSDKVersionCode() {
        // The int version code as text, for example 3 becomes "3".
        return "" + GlobalData.getInstance().getVersionCode();
    }

    public SDKParams getSDKParams() {
        return GlobalData.getInstance().getSdkParams();
    }

    public UToken getUToken() {
        return uToken;
    }

    public void setUToken(UToken uToken) {
        this.uToken = uToken;
    }
}
