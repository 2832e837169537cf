package com.xiaomi.gamecenter.sdk.entry;

/**
 * STAND-IN for the Xiaomi game SDK's account: the uid and session it was made with.
 */
public class MiAccountInfo {

    private final String uid;
    private final String sessionId;

    public MiAccountInfo(String uid, String sessionId) {
        this.uid = uid;
        this.sessionId = sessionId;
    }

    public String getUid() {
        return uid;
    }

    public String getSessionId() {
        return sessionId;
    }
}
