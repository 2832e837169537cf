/*
 * Read-only view over a JSON object of plugin settings. The getters follow org.json's opt rules,
 * so a missing key gives "", 0 or false, and contains is the only way to tell a missing key from
 * such a default.
 */
package com.lt.sdk.basic.model.plug;

import org.json.JSONObject;

/**
 * The plugins' key/value settings from the developer config.
 */
public class SDKParams {

    private final JSONObject params;

    public SDKParams(JSONObject params) {
        this.params = params;
    }

    public boolean contains(String key) {
        return params.has(key);
    }

    public String getString(String key) {
        return params.optString(key);
    }

    public int getInt(String key) {
        return params.optInt(key);
    }

    public boolean getBoolean(String key) {
        return params.optBoolean(key);
    }
}
