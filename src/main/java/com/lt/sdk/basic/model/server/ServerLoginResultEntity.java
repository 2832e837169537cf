/*
 * Login answer parsed once from the server's JSON data. Any missing key becomes "" for the strings
 * or false for payState, so the constructor never throws on absent fields. The token has no getter
 * and appears only in toString.
 */
package com.lt.sdk.basic.model.server;

import org.json.JSONObject;

/**
 * The game server's login answer.
 */
public class ServerLoginResultEntity {

    private final String userID;
    private final String token;
    private final boolean payState;

    public ServerLoginResultEntity(JSONObject data) {
        userID = data.optString("userID");
        token = data.optString("token");
        payState = data.optBoolean("payState");
    }

    public String getUserID() {
        return userID;
    }

    public boolean isPayState() {
        return payState;
    }

    @Override
    public String toString() {
        return "ServerLoginResultEntity{userID=" + userID + ", token=" + token + ", payState=" + payState + "}";
    }
}
