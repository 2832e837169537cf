/*
 * Login result filled from a JSON object by buildFromJSON; suc starts false and turns true only
 * once every required key has been read.
 */
package com.lt.sdk.base.verify;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game server's login result; an empty token is a failed login.
 */
public class UToken {

    private boolean suc = false;
    private long userID;
    private String sdkUserID;
    private String token;
    private boolean payState;

    public void buildFromJSON(JSONObject data) throws JSONException {
        // userID, sdkUserID and token are required: getLong and getString throw JSONException when
        // a key is missing, which leaves suc as it was, though fields read before the failing key
        // keep their new values.
        userID = data.getLong("userID");
        sdkUserID = data.getString("sdkUserID");
        token = data.getString("token");
        payState = data.optBoolean("payState", false);
        suc = true;
    }

    public boolean isSuc() {
        return suc;
    }

    public long getUserID() {
        return userID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getToken() {
        return token;
    }

    public boolean isPayState() {
        return payState;
    }

    @Override
    public String toString() {
        return "UToken{suc=" + suc + ", userID=" + userID + ", sdkUserID=" + sdkUserID + ", token=" + token + ", payState=" + payState + "}";
    }
}
